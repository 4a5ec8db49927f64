/*
 * Decides whether a dialog may appear on a page by matching the target's key against the page list
 * each subclass returns from getShowPageConfig.
 */
package com.norvarel.qukan.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norvarel.qukan.pop.QKPageConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ConfigShowPageDialog extends BaseDialog {

    public ConfigShowPageDialog(@NonNull Context context) {
        super(context);
    }

    public ConfigShowPageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConfigShowPageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 实现这个方法：返回弹出窗口显示的页面
     */
    protected abstract List<String> getShowPageConfig();

    /**
     * 通用页面配置逻辑
     */
    @Override
    public boolean checkCanShow(QKPageConfig.TargetView target) {
        // A null or empty list means shown nowhere, and "global" accepts any page without reading
        // the target.
        List<String> showConfig = getShowPageConfig();
        // 没有配置不显示
        if (showConfig == null || showConfig.isEmpty()) {
            return false;
        }

        // 在全局显示
        if (showConfig.contains("global")) {
            return true;
        }

        // 配置了根页面时加入所有根页面
        if (showConfig.contains("root")) {
            // Copied before adding so the subclass's list is left unchanged; a list from
            // Arrays.asList would also reject addAll.
            List<String> temp = new ArrayList<>(showConfig);
            temp.addAll(Arrays.asList(QKPageConfig.ROOT_PAGES));
            showConfig = temp;
        }

        // For example, a config of only "root" accepts a target whose key is in
        // QKPageConfig.ROOT_PAGES and rejects any other key.
        return showConfig.contains(target.getTargetViewKey());
    }
}
