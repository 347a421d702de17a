package com.ixmeto.rtd.enabler.types.itso;

/**
 * An amount in minor units with its scale code.
 */
public class Amount {
    private final byte scale;
    private final int amount;

    public Amount(byte scale, int amount) {
        this.scale = scale;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "Amount [amount=" + amount + ", scale=" + scale + "]";
    }
}
