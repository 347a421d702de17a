package com.ixmeto.rtd.enabler.types.itso.vrdg;

import java.util.ArrayList;
import java.util.List;

/**
 * A value record data group: the value records of one product.
 */
public class VRDG {
    private final List<ValueRecord> records;

    public VRDG(List<ValueRecord> records) {
        this.records = records;
    }

    public List<ValueRecord> getValueRecords() {
        return new ArrayList<ValueRecord>(records);
    }

    @Override
    public String toString() {
        return records.toString();
    }
}
