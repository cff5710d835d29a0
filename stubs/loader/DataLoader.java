// Stand-in for Glide's model loader, shrunk to what the app's loader factories need: it turns a
// model (a resource id or a resource Uri) into the data it names.
package loader;

import java.io.IOException;

public interface DataLoader {
    Object load(Object model) throws IOException;
}
