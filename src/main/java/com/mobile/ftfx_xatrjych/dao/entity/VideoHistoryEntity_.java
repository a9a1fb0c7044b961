package com.mobile.ftfx_xatrjych.dao.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * Properties for entity "VideoHistoryEntity", in the shape of ObjectBox's generated code (written by
 * hand for the replacement store; see MyObjectBox for the model).
 */
public final class VideoHistoryEntity_ implements EntityInfo<VideoHistoryEntity> {

    public static final String __ENTITY_NAME = "VideoHistoryEntity";

    public static final int __ENTITY_ID = 4;

    public static final Class<VideoHistoryEntity> __ENTITY_CLASS = VideoHistoryEntity.class;

    public static final String __DB_NAME = "VideoHistoryEntity";

    public final static VideoHistoryEntity_ __INSTANCE = new VideoHistoryEntity_();

    public final static Property<VideoHistoryEntity> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<VideoHistoryEntity> videoId =
        new Property<>(__INSTANCE, 1, 2, Long.class, "videoId");

    public final static Property<VideoHistoryEntity> name =
        new Property<>(__INSTANCE, 2, 3, String.class, "name");

    public final static Property<VideoHistoryEntity> type =
        new Property<>(__INSTANCE, 3, 4, String.class, "type");

    public final static Property<VideoHistoryEntity> historyDuration =
        new Property<>(__INSTANCE, 4, 5, long.class, "historyDuration");

    public final static Property<VideoHistoryEntity> totalDuration =
        new Property<>(__INSTANCE, 5, 6, Long.class, "totalDuration");

    public final static Property<VideoHistoryEntity> cover =
        new Property<>(__INSTANCE, 6, 7, String.class, "cover");

    public final static Property<VideoHistoryEntity> date =
        new Property<>(__INSTANCE, 7, 8, java.util.Date.class, "date");

    public final static Property<VideoHistoryEntity> episodes =
        new Property<>(__INSTANCE, 8, 9, int.class, "episodes");

    public final static Property<VideoHistoryEntity> videoUrl =
        new Property<>(__INSTANCE, 9, 10, String.class, "videoUrl");

    public final static Property<VideoHistoryEntity> videoExeType =
        new Property<>(__INSTANCE, 10, 13, String.class, "videoExeType");

    public final static Property<VideoHistoryEntity> videoActor =
        new Property<>(__INSTANCE, 11, 14, String.class, "videoActor");

    @SuppressWarnings("unchecked")
    public final static Property<VideoHistoryEntity>[] __ALL_PROPERTIES = new Property[]{
        id, videoId, name, type, historyDuration, totalDuration, cover, date, episodes, videoUrl,
        videoExeType, videoActor
    };

    public final static Property<VideoHistoryEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<VideoHistoryEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<VideoHistoryEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VideoHistoryEntity> getIdProperty() {
        return __ID_PROPERTY;
    }
}
