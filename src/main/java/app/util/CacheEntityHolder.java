/*
 * One static slot shared across screens; AppCleaner.clear sets it back to null.
 */
package app.util;

import com.dravivan.manage.db.entity.CacheEntity;

/**
 * 从缓存列表打开详情页时，要编辑的缓存记录经这里交给下一个界面
 */
public class CacheEntityHolder {
    public static CacheEntity cacheEntity;
}
