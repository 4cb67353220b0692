/*
 * Fixed set of three named policy constants, and the private constructor allows no others.
 * toString returns the label, and because equals is not overridden, instances compare by identity.
 */
package com.eldanex.zip;

public final class UnicodeExtraFieldPolicy {
    public static final UnicodeExtraFieldPolicy ALWAYS = new UnicodeExtraFieldPolicy("always");
    public static final UnicodeExtraFieldPolicy NEVER = new UnicodeExtraFieldPolicy("never");
    public static final UnicodeExtraFieldPolicy NOT_ENCODEABLE = new UnicodeExtraFieldPolicy("not encodeable");

    private final String description;

    private UnicodeExtraFieldPolicy(String paramString)
    {
        this.description = paramString;
    }

    public final String toString() {
        return this.description;
    }
}
