// Stand-in for the Cardinal Mobile SDK (not served): the configuration parameters (environment,
// request timeout, challenge timeout, enable quick auth, logging, render type, UI types, UI customisation).
package i2;

import h2.a_2;
import h2.c_2;
import org.json.JSONArray;

public final class b_2 {
    private a_2 environment;
    private int requestTimeout;
    private int challengeTimeout;
    private boolean quickAuth;
    private boolean logging;
    private c_2 uiType;
    private JSONArray renderTypes;
    private Object uiCustomization;

    public void o(a_2 environment) {
        this.environment = environment;
    }

    public void q(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void l(int challengeTimeout) {
        this.challengeTimeout = challengeTimeout;
    }

    public void m(boolean quickAuth) {
        this.quickAuth = quickAuth;
    }

    public void n(boolean logging) {
        this.logging = logging;
    }

    public void s(c_2 uiType) {
        this.uiType = uiType;
    }

    public void p(JSONArray renderTypes) {
        this.renderTypes = renderTypes;
    }

    public void r(Object uiCustomization) {
        this.uiCustomization = uiCustomization;
    }

    public Object getUiCustomization() {
        return uiCustomization;
    }
}
