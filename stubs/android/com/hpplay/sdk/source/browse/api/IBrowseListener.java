/* Stand-in for the casting SDK's search listener (see com.hpplay.sdk.source.api.LelinkSourceSDK). */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
