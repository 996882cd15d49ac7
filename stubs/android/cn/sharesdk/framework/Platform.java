// Stand-in for ShareSDK's Platform (not served by any registry): no network and no sign-in page.
// authorize, showUser and share answer at once, on the calling thread, through the listener set
// with setPlatformActionListener, with what the run put in Platform.RESULTS under the platform's
// NAME: a HashMap<String, Object> -> onComplete with a copy of it (a sign-in also stores its
// entries in getDb(): keys token, userId, userName, userGender ...), a Throwable -> onError,
// nothing -> onCancel.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    static final int ACTION_AUTHORIZING = 1;
    static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    /** The run's (or test's) set-up: platform NAME -> user info HashMap, or Throwable. */
    public static final Map<String, Object> RESULTS = new HashMap<String, Object>();

    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        db = new PlatformDb(context, getName());
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isValid() {
        return db.getToken().length() > 0;
    }

    public void removeAccount() {
        db.clear();
    }

    public void authorize() {
        answer(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE);
    }

    @SuppressWarnings("unchecked")
    private void answer(int action) {
        Object result = RESULTS.get(getName());
        if (result instanceof Map) {
            HashMap<String, Object> userInfo = new HashMap<String, Object>((Map<String, Object>) result);
            if (action != ACTION_SHARE) {
                db.save(userInfo);
            }
            if (listener != null) {
                listener.onComplete(this, action, userInfo);
            }
        } else if (result instanceof Throwable) {
            if (listener != null) {
                listener.onError(this, action, (Throwable) result);
            }
        } else if (listener != null) {
            listener.onCancel(this, action);
        }
    }

    /** What to share; the stand-in keeps it and sends nothing. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }
    }
}
