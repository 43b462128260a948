// Stand-in for Baidu's content SDK (com.baidu.mobads.sdk.api), which no registry serves: each
// load answers pageSize plain items for the requested page, or the error a test asked for.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    public final int downloadAppConfirmPolicy;

    private CPUAdRequest(int downloadAppConfirmPolicy) {
        this.downloadAppConfirmPolicy = downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int mPolicy;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            mPolicy = policy;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(mPolicy);
        }
    }
}
