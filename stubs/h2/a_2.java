// Stand-in for the Cardinal Mobile SDK (not served): the environment.
package h2;

public enum a_2 {
    PRODUCTION, STAGING
}
