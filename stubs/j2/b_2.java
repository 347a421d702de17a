// Stand-in for the Cardinal Mobile SDK (not served): the challenge result receiver.
package j2;

import android.content.Context;
import i2.f_2;

public interface b_2 {
    void a(Context context, f_2 validateResponse, String serverJwt);
}
