// Part of the stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here
// serves: see TTAdSdk.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.UUID;

public class MediationBaseManager {
    /** The price every blank ad of this stand-in is shown at. */
    public static final String ECPM = "1500";

    private final MediationAdEcpmInfo showEcpm;

    MediationBaseManager(String codeId) {
        showEcpm = new MediationAdEcpmInfo(ECPM, "pangle", codeId, UUID.randomUUID().toString());
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    /** A blank ad holds nothing to free. */
    public void destroy() {
    }
}
