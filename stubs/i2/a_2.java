// Stand-in for the Cardinal Mobile SDK (not served): the action code of a validate response.
package i2;

public enum a_2 {
    SUCCESS, NOACTION, FAILURE, ERROR, CANCEL, TIMEOUT
}
