// Stand-in for the Cardinal Mobile SDK (not served): the environment.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalEnvironment {
    PRODUCTION, STAGING
}
