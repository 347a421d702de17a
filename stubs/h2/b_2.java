// Stand-in for the Cardinal Mobile SDK (not served): the challenge render types.
package h2;

public enum b_2 {
    OTP, SINGLE_SELECT, MULTI_SELECT, OOB, HTML
}
