// Stand-in for the Cardinal Mobile SDK (not served): the configuration parameters (environment,
// request timeout, challenge timeout, device data sync, logging, render type, UI types, UI customisation).
package com.cardinalcommerce.cardinalmobilesdk.models;

import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment;
import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalUiType;
import org.json.JSONArray;

public final class CardinalConfigurationParameters {
    private CardinalEnvironment environment;
    private int requestTimeout;
    private int challengeTimeout;
    private boolean dfSync;
    private boolean logging;
    private CardinalUiType uiType;
    private JSONArray renderTypes;
    private Object uiCustomization;

    public void setEnvironment(CardinalEnvironment environment) {
        this.environment = environment;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setChallengeTimeout(int challengeTimeout) {
        this.challengeTimeout = challengeTimeout;
    }

    public void setEnableDFSync(boolean dfSync) {
        this.dfSync = dfSync;
    }

    public void setEnableLogging(boolean logging) {
        this.logging = logging;
    }

    public void setUiType(CardinalUiType uiType) {
        this.uiType = uiType;
    }

    public void setRenderType(JSONArray renderTypes) {
        this.renderTypes = renderTypes;
    }

    /**
     * This stub takes any Object, where the SDK's setter takes its UiCustomization class.
     */
    public void setUICustomization(Object uiCustomization) {
        this.uiCustomization = uiCustomization;
    }

    public Object getUiCustomization() {
        return uiCustomization;
    }
}
