package measurement;

/** Stand-in for the one-letter codes of consent setting states. */
public final class SettingCodes {
    private SettingCodes() {
    }

    public static SettingState fromCode(char code) {
        switch (code) {
            case '1':
                return SettingState.GRANTED;
            case '0':
                return SettingState.DENIED;
            case 'p':
                return SettingState.POLICY;
            default:
                return SettingState.UNINITIALIZED;
        }
    }
}
