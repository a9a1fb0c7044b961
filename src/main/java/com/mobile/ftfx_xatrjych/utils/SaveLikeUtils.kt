/*
 * Keeps the user's liked videos as one Gson JSON array stored in Hawk under the key "SAVE_LIKE".
 * Every change reads the whole list through getSaveLikeAll, edits it in memory and writes it all
 * back through setSaveLikeAll. That stored string is the only state the methods share.
 */
package com.mobile.ftfx_xatrjych.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mobile.ftfx_xatrjych.data.bean.LikeSaveModule
import com.orhanobut.hawk.Hawk
import java.util.ArrayList

object SaveLikeUtils {


    fun putLikeSave(videoId:Long,title:String,pic:String) {

        var list = getSaveLikeAll()
        val bean = LikeSaveModule()
        bean.img = pic
        bean.title = title
        bean.videoId = videoId
        list.add(bean)
        setSaveLikeAll(list)
    }

    fun getSaveLike(videoId: Long):Boolean {
        var list = getSaveLikeAll()
        list.forEach {
            // Matching is by videoId alone, and the method returns on the first hit.
            if (it.videoId == videoId){
                return true
            }
        }
        return false
    }

    fun deleteLikeSave(videoId: Long) {
        var list = getSaveLikeAll()
        for (entry in list) {
            if (entry.videoId == videoId){
                // Removing while iterating is only allowed because of the break that follows.
                // Continuing the loop after remove would throw ConcurrentModificationException.
                list.remove(entry)
                break
            }
        }
        setSaveLikeAll(list)
    }


    fun getSaveLikeAll(): ArrayList<LikeSaveModule> {
        val json = Hawk.get("SAVE_LIKE", "")
        // A missing key yields the empty default, so a first-time user gets an empty mutable list
        // instead of a parse error.
        return if (json.isEmpty()) {
            ArrayList()
        } else {
            // The TypeToken keeps the generic element type, so Gson builds LikeSaveModule objects
            // rather than untyped maps.
            val type = object : TypeToken<List<LikeSaveModule>>() {}.type
            Gson().fromJson(json, type)
        }
    }

    fun setSaveLikeAll(list:ArrayList<LikeSaveModule>) {
        Hawk.put("SAVE_LIKE", Gson().toJson(list))
    }

}
