#!/usr/bin/env bash
# Run by Maven in generate-sources. It
#  1. lays target/app-sources: src/main/java less the files listed in excluded-sources.txt;
#  2. unpacks each AAR dependency once, putting its classes on the class path
#     (target/classes, or target/test-classes for test-only AARs);
#  3. runs Debian's aapt over src/main/res and every AAR's res, making R sources and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. compiled sources
rm -rf "$T/app-sources"
mkdir -p "$T/app-sources"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | sort > "$T/all-sources.txt"
grep -v '^\s*\(#\|$\)' excluded-sources.txt | sort > "$T/excluded.txt" || true
comm -23 "$T/all-sources.txt" "$T/excluded.txt" | while read -r f; do
  mkdir -p "$T/app-sources/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/app-sources/$f"
done

# 2. AARs
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
tr ':' '\n' < "$T/aars-main.txt" | sed '/^$/d' | sort > "$T/aars-main.lst"
tr ':' '\n' < "$T/aars-all.txt" | sed '/^$/d' | sort > "$T/aars-all.lst"
RES_DIRS=()
PACKAGES=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if grep -qxF "$aar" "$T/aars-main.lst"; then out="$T/classes"; else out="$T/test-classes"; fi
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    if [ -d "$dir/res" ]; then
      # edits that Debian's aapt needs in newer AAR resources
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|(<attr name="android:[^"]*")\s+format="[^"]*"|\1|g' \
        -e 's|<attr format="[^"]*"\s+(name="android:)|<attr \1|g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
      # API 31 attributes (the splash screen's) that the framework of Debian's aapt lacks
      rm -rf "$dir/res/values-v31"
    fi
    touch "$dir/.done"
  fi
  if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ]; then
    RES_DIRS+=(-S "$dir/res")
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$T/aars-all.lst"

# 3. resources
mkdir -p "$T/generated-sources/r"
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_DIRS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"
