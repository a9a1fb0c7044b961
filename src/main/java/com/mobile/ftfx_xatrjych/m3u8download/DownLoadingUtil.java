/*
 * Keeps a download history as one Gson-encoded JSON array of DownloadingModule groups under a
 * single SharedPreferences key, each group holding one video's finished and in-progress DownModule
 * lists. Every method reads the whole string and decodes it, with an empty or absent value
 * becoming an empty list, then works on that in-memory copy. Writers re-encode and store the full
 * array, some with apply and some with commit. An entry goes into a group's in-progress list
 * through saveSearchHistory, moves to finished through getSaveLoadingHistory and is dropped
 * through cleanDownBeanHistory; a separate ACache entry named "SearchHistory" is handled on its
 * own.
 */
package com.mobile.ftfx_xatrjych.m3u8download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.ftfx_xatrjych.data.bean.DownLoaingBean;
import com.mobile.ftfx_xatrjych.data.bean.DownModule;
import com.mobile.ftfx_xatrjych.data.bean.DownloadingModule;

import java.util.ArrayList;
import java.util.List;

public class DownLoadingUtil {
    /**
     * Returns the stored groups, leaving out each group whose finished list is empty. The store
     * itself is not rewritten.
     */
    public static List<DownloadingModule> getSearchHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sp.getString("KEY_NewUserModel_LIST_DATA", "");
        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }
        // Removal is by index, so i-- checks the slot the next group slid into: with [A(0
        // finished), B(0), C(2)], removing A at 0 moves B to 0, i-- brings i back to 0, B is
        // removed too, and the result is [C].
        for (int i = 0; i < downloads.size(); i++) {
            DownloadingModule group = downloads.get(i);
            if (group.getListDownFinish().size() <= 0) {
                downloads.remove(i);
                i--;
            }
        }
        return downloads;
    }


    /**
     * Flattens all groups into one list: for each group in stored order, its finished entries come
     * first, then its in-progress ones. Nothing is written back.
     */
    public static List<DownModule> getDoadingHistoryV1(Context context) {
        List<DownModule> historyList = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");

        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }
        for (DownloadingModule group : downloads) {
            historyList.addAll(group.getListDownFinish());
            historyList.addAll(group.getListDownLoading());
        }
        return historyList;
    }

    /**
     * Finds, in each group, the first in-progress entry whose play url equals the task url and
     * moves it to that group's finished list. When filePath is non-empty it replaces the play url
     * on both the entry and its group, so later url matches use the local path. The whole array is
     * then stored with apply.
     */
    public static synchronized void getSaveLoadingHistory(Context context, M3U8Task m3U8Task, String filePath) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");
        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }
        for (DownloadingModule group : downloads) {
            for (DownModule listDown : group.getListDownLoading()) {
                if (listDown.getPlay_url().equals(m3U8Task.getUrl())) {
                    if (!TextUtils.isEmpty(filePath)) {
                        group.setPlay_url(filePath);
                        listDown.setPlay_url(filePath);
                    }
                    group.getListDownFinish().add(listDown);
                    // The break leaves the for-each right after the list is changed, so its
                    // iterator never advances over the modified list. Only one entry per group
                    // moves, but the outer loop still checks every group.
                    group.getListDownLoading().remove(listDown);
                    break;
                }
            }
        }

        // Logs the whole updated array at error level under the tag "onDownloadSuccess".
        Log.e("onDownloadSuccess", downloads.toString());

        Gson gson = new Gson();
        history = gson.toJson(downloads);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_NewUserModel_LIST_DATA", history);
        editor.apply();
    }

    /**
     * If no group has the same video id, adds a new group with downModule as its only in-progress
     * entry; if one exists, nothing is added to it. The store is always rewritten with commit, and
     * the returned list is the empty one created at the start.
     */
    public static synchronized List<DownModule> getDoadingHistory(Context context, DownModule downModule) {
        List<DownModule> historyList = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");

        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }
        Boolean groupExists = false;

        for (DownloadingModule group : downloads) {
            if (group.getVideoId() == downModule.getVideoId()) {
                groupExists = true;
                break;
            }
        }
        if (!groupExists) {
            DownloadingModule downloadingModule = new DownloadingModule();
            downloadingModule.setVideoId(downModule.getVideoId());
            downloadingModule.setImg(downModule.getImg());
            downloadingModule.setVideoTitle(downModule.getVideoTitle());
            downloadingModule.getListDownLoading().add(downModule);
            downloads.add(downloadingModule);
        }

        Gson gson = new Gson();
        history = gson.toJson(downloads);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_NewUserModel_LIST_DATA", history);
        editor.commit();

        return historyList;
    }

    /**
     * Gathers the finished entries of all groups in group order. The decoded array is written back
     * with commit, unchanged in content.
     */
    public static synchronized List<DownModule> getDoadingFinishHistory(Context context) {
        List<DownModule> historyList = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");

        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }
        for (DownloadingModule group : downloads) {
            historyList.addAll(group.getListDownFinish());
        }
        Gson gson = new Gson();
        history = gson.toJson(downloads);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_NewUserModel_LIST_DATA", history);
        editor.commit();
        return historyList;
    }

    /**
     * Gathers the in-progress entries of all groups in group order. The decoded array is written
     * back with commit, unchanged in content.
     */
    public static synchronized List<DownModule> getDoadingAllHistory(Context context) {
        List<DownModule> historyList = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");
        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }
        for (DownloadingModule group : downloads) {
            historyList.addAll(group.getListDownLoading());
        }
        Gson gson = new Gson();
        history = gson.toJson(downloads);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_NewUserModel_LIST_DATA", history);
        editor.commit();
        return historyList;
    }

    /**
     * Returns the finished entries of the first group with this video id, or an empty list if none
     * matches. Nothing is written back.
     */
    public static List<DownModule> getDoadingAllHistory(Context context, long videoId) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");

        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }
        List<DownModule> historyList = new ArrayList<>();
        for (DownloadingModule group : downloads) {
            if (group.getVideoId() == videoId) {
                for (DownModule entry : group.getListDownFinish()) {
                    // contains uses DownModule.equals, so repeats are dropped: finished [a, b, a2]
                    // with a.equals(a2) yields [a, b].
                    if (!historyList.contains(entry))
                        historyList.add(entry);
                }

                // Only the first group with a matching id is read; later groups with the same id
                // are ignored.
                break;
            }

        }

        return historyList;
    }

    /**
     * Returns the decoded groups as stored, with no filtering and no write-back.
     */
    public static List<DownloadingModule> getvideoIdHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sp.getString("KEY_NewUserModel_LIST_DATA", "");
        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }


        return downloads;
    }


    /**
     * Appends the entry to the in-progress list of the first group with the same video id, unless
     * that group holds it already. If no such group exists, a new group is created for it.
     */
    public static synchronized void saveSearchHistory(Context context, DownModule downModule) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");
        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }
        Boolean groupExists = false;
        for (DownloadingModule group : downloads) {
            if (group.getVideoId() == downModule.getVideoId()) {
                // An entry already in the finished list counts as present, so saving a completed
                // download again does not put it back into the in-progress list.
                if (!group.getListDownFinish().contains(downModule) && !group.getListDownLoading().contains(downModule)) {
                    group.getListDownLoading().add(downModule);
                }
                groupExists = true;
                break;
            }
        }
        if (!groupExists) {
            DownloadingModule downloadingModule = new DownloadingModule();
            downloadingModule.setVideoId(downModule.getVideoId());
            downloadingModule.setImg(downModule.getImg());
            downloadingModule.setVideoTitle(downModule.getVideoTitle());
            downloadingModule.getListDownLoading().add(downModule);
            downloads.add(downloadingModule);
        }
        Gson gson = new Gson();
        history = gson.toJson(downloads);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_NewUserModel_LIST_DATA", history);
        // apply stores the new string asynchronously, unlike the commit used by the getDoading
        // methods.
        editor.apply();
    }

    /**
     * Works only on the ACache store: it first removes the "SearchHistory" entry, then stores the
     * serialized list under that name. The SharedPreferences list is untouched.
     */
    public static void saveSearchAllHistory(Context context, List<DownLoaingBean> downModules) {
        clearHistory(context);
        ACache aCache = ACache.get(context.getFilesDir());
        aCache.put("SearchHistory", new JsonSerializerUtil().serialize(downModules));
    }

    /**
     * In the first group whose video id matches, removes every entry from both the finished and
     * the in-progress lists whose play url equals downModule's. The group stays even if both lists
     * become empty, though getSearchHistory hides it once it has no finished entries.
     */
    public static synchronized void cleanDownBeanHistory(Context context, DownModule downModule) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");
        List<DownloadingModule> downloads;
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            downloads = gson.fromJson(history, new TypeToken<List<DownloadingModule>>() {
            }.getType());
        } else {
            downloads = new ArrayList<>();
        }
        for (int i = 0; i < downloads.size(); i++) {
            DownloadingModule group = downloads.get(i);
            if (group.getVideoId() == downModule.getVideoId()) {
                for (int j = 0; j < group.getListDownFinish().size(); j++) {
                    DownModule down = group.getListDownFinish().get(j);
                    if (down.getPlay_url().equals(downModule.getPlay_url())) {
                        group.getListDownFinish().remove(down);
                        // j-- re-checks the index the next entry slid into, so adjacent entries
                        // with the same url are all removed: for [u, u, v], both u entries go and
                        // [v] is left.
                        j--;
                    }
                }

                for (int j = 0; j < group.getListDownLoading().size(); j++) {
                    DownModule down = group.getListDownLoading().get(j);
                    if (down.getPlay_url().equals(downModule.getPlay_url())) {
                        group.getListDownLoading().remove(down);
                        j--;
                    }
                }
                break;
            }
        }

        Gson gson = new Gson();
        history = gson.toJson(downloads);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_NewUserModel_LIST_DATA", history);
        editor.apply();
    }

    /**
     * Stores an empty string under the list key, which every reader then decodes as an empty list.
     * The ACache entry is not cleared.
     */
    public static synchronized void cleanDownAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_NewUserModel_List", Context.MODE_PRIVATE);
        String history = sharedPreferences.getString("KEY_NewUserModel_LIST_DATA", "");

        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_NewUserModel_LIST_DATA", "");
        editor.apply();
    }

    /**
     * Clears only the ACache "SearchHistory" entry, not the SharedPreferences download list.
     */
    public static void clearHistory(Context context) {
        ACache aCache = ACache.get(context.getFilesDir());
        aCache.remove("SearchHistory");
    }
}
