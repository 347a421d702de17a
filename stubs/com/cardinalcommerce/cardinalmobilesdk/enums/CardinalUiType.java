// Stand-in for the Cardinal Mobile SDK (not served): the challenge UI type.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalUiType {
    NATIVE, HTML, BOTH
}
