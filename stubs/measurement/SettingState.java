package measurement;

/** Stand-in for a measurement consent setting's state. */
public enum SettingState {
    UNINITIALIZED, POLICY, DENIED, GRANTED
}
