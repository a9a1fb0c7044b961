/*
 * Holds M3U8Task objects in an ArrayList whose index 0 is treated as the current head task. Tasks
 * are added at the tail or the head, looked up by url, and compared with M3U8Task.equals. poll
 * drops the current head and returns the next one, while pollV1 brings a url to the front. Except
 * in offer, offerHead and removeCleanAll, list access runs through methods, and poll, pollV1, peek
 * and getTask pass exceptions to ExceptionUtil and return null instead of throwing.
 */
package com.mobile.ftfx_xatrjych.m3u8download;

import android.util.Log;

import com.mobile.ftfx_xatrjych.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

class DownloadQueue {
    private List<M3U8Task> queue;

    public DownloadQueue() {
        queue = new ArrayList<>();
    }

    /**
     * 入队列
     */
    public void offer(M3U8Task item) {
        queue.add(item);
        Log.e("长度----：", queue.size() + "");
    }

    /**
     * Inserts at index 0, so item becomes the task that peek and isHead see.
     */
    public void offerHead(M3U8Task item) {
        queue.add(0, item);
    }

    /**
     * 出队列
     */
    public M3U8Task poll() {
        // Removes the current head and returns the new one: [A, B, C] returns B and leaves [B, C].
        // With one element it returns null and leaves the list empty; when empty it returns null.
        try {
            if (queue.size() >= 2) {
                queue.remove(0);
                return queue.get(0);
            } else if (queue.size() == 1) {
                queue.remove(0);
            }
        } catch (Exception e) {
            ExceptionUtil.exception(e);
        }
        return null;
    }

    /**
     * Removes the first task with this url, if any, then inserts a newly built M3U8Task(url) at
     * the head and returns it. The returned object is the new one, not the one removed.
     */
    public M3U8Task pollV1(String url) {
        try {
            for (int i = 0; i < queue.size(); i++) {
                M3U8Task m3U8Task = queue.get(i);
                if (m3U8Task.getUrl().equals(url)) {
                    queue.remove(i);
                    break;
                }
            }
            M3U8Task m3U8Task = new M3U8Task(url);

            queue.add(0, m3U8Task);
            return queue.get(0);
        } catch (Exception e) {
            ExceptionUtil.exception(e);
        }
        return null;
    }

    /**
     * 获取队列头部
     */
    public M3U8Task peek() {
        try {
            if (queue.size() >= 1) {
                return queue.get(0);
            }
        } catch (Exception e) {
            ExceptionUtil.exception(e);
        }
        return null;
    }

    /**
     * 移除指定对象
     */
    public boolean remove(M3U8Task item) {
        // Checks contains before removing, so a missing item returns false without calling the
        // list's remove.
        if (contains(item)) {
            return queue.remove(item);
        }
        return false;
    }

    public void removeCleanAll() {
        queue.clear();
    }

    /**
     * 判断是否包含该对象
     */
    public boolean contains(M3U8Task item) {
        return queue.contains(item);
    }

    /**
     * 按 url 获取任务
     */
    public M3U8Task getTask(String url) {
        try {
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).getUrl().equals(url)) {
                    return queue.get(i);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.exception(e);
        }
        return null;
    }


    /**
     * 判断队列是否为空
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * 获取队列大小
     */
    public int size() {
        return queue.size();
    }

    /**
     * Builds a temporary task from the url, so the result depends on how M3U8Task.equals compares
     * tasks.
     */
    public boolean isHead(String url) {
        return isHead(new M3U8Task(url));
    }

    public boolean isHead(M3U8Task item) {
        // peek gives null when the list is empty, and by the equals contract item.equals(null) is
        // false, so an empty queue has no head.
        return item.equals(peek());
    }

}
