/*
 * Kinds of translation file, each with a readable display name. toString returns the constant name
 * rather than the display name, so storage paths built from a type contain names such as BASEBAND.
 */
package com.ericsson.translation.shared;

public enum TranslationType {
    BASEBAND("Baseband"),
    EVENT("Event"),
    GPB_5G_JAR("Google Protocol Buffers 5G"),
    GPB_EVENT_JAR("Google Protocol Buffers PM Event"),
    GPB_WRAT_JAR("Google Protocol Buffers WRAT"),
    IF_MODEL("Interface Model"),
    GPB_SIGNALS_TRACE_TRANSLATION("GPB Signals Trace Translation"),
    ADX_SIGNAL_LIST("ADX Signal List");

    private final String displayName;

    TranslationType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
