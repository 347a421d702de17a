// Stand-in for the Cardinal Mobile SDK (not served): the init listener (b = validated with the
// consumer session id, a = failed).
package j2;

import i2.f_2;

public interface a_2 {
    void b(String consumerSessionId);

    void a(f_2 validateResponse, String serverJwt);
}
