/*
 * Holds six settings of the WebSocket permessage-deflate extension as an immutable value with
 * value-based equality. Each field is final and set only by the constructor. equals, hashCode and
 * toString cover all six fields, so two instances built from the same arguments compare equal and
 * hash alike.
 */
package websocket;

import checks.Preconditions;

public final class WebSocketExtensions {
    public final boolean perMessageDeflate;
    /**
     * A null window-bits value means no value was given, which differs from any number in equals
     * and hashCode.
     */
    public final Integer clientMaxWindowBits;
    public final boolean clientNoContextTakeover;
    public final Integer serverMaxWindowBits;
    public final boolean serverNoContextTakeover;
    /**
     * Set when input held values this type does not model; only stored here.
     */
    public final boolean unknownValues;

    public WebSocketExtensions(boolean perMessageDeflate, Integer clientMaxWindowBits, boolean clientNoContextTakeover, Integer serverMaxWindowBits, boolean serverNoContextTakeover, boolean unknownValues) {
        this.perMessageDeflate = perMessageDeflate;
        this.clientMaxWindowBits = clientMaxWindowBits;
        this.clientNoContextTakeover = clientNoContextTakeover;
        this.serverMaxWindowBits = serverMaxWindowBits;
        this.serverNoContextTakeover = serverNoContextTakeover;
        this.unknownValues = unknownValues;
    }

    @Override
    public final boolean equals(Object other) {
        // Same reference is equal at once; any object that is not a WebSocketExtensions, including
        // null, is unequal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebSocketExtensions)) {
            return false;
        }
        WebSocketExtensions that = (WebSocketExtensions) other;
        if (this.perMessageDeflate != that.perMessageDeflate) {
            return false;
        }
        // areEqual is used for the nullable Integer fields so that two nulls compare equal without
        // calling equals on null.
        if (!Preconditions.areEqual(this.clientMaxWindowBits, that.clientMaxWindowBits)) {
            return false;
        }
        if (this.clientNoContextTakeover != that.clientNoContextTakeover) {
            return false;
        }
        if (!Preconditions.areEqual(this.serverMaxWindowBits, that.serverMaxWindowBits)) {
            return false;
        }
        if (this.serverNoContextTakeover != that.serverNoContextTakeover) {
            return false;
        }
        return this.unknownValues == that.unknownValues;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields in declaration order with a multiplier of 31, booleans counting as
        // 1 or 0 and null Integers as 0; int overflow wraps silently.
        int result = (this.perMessageDeflate ? 1 : 0) * 31;
        Integer num = this.clientMaxWindowBits;
        int result2 = (result + (num != null ? num.hashCode() : 0)) * 31;
        int i = this.clientNoContextTakeover ? 1 : 0;
        int result3 = (result2 + i) * 31;
        Integer num2 = this.serverMaxWindowBits;
        int result4 = (result3 + (num2 != null ? num2.hashCode() : 0)) * 31;
        int i2 = this.serverNoContextTakeover ? 1 : 0;
        // Example: only perMessageDeflate true and both window-bits null gives 1 multiplied by 31
        // five times, 28629151; all false and null gives 0.
        return ((result4 + i2) * 31) + (this.unknownValues ? 1 : 0);
    }

    @Override
    public final String toString() {
        // A null Integer is appended as the text "null".
        StringBuilder sb = new StringBuilder("WebSocketExtensions(perMessageDeflate=");
        sb.append(this.perMessageDeflate);
        sb.append(", clientMaxWindowBits=");
        sb.append(this.clientMaxWindowBits);
        sb.append(", clientNoContextTakeover=");
        sb.append(this.clientNoContextTakeover);
        sb.append(", serverMaxWindowBits=");
        sb.append(this.serverMaxWindowBits);
        sb.append(", serverNoContextTakeover=");
        sb.append(this.serverNoContextTakeover);
        sb.append(", unknownValues=");
        sb.append(this.unknownValues);
        sb.append(')');
        return sb.toString();
    }
}
