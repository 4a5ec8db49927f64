/*
 * Keeps two lists of dialogs for each Activity: those on screen and those waiting to come back.
 * showDialog checks the page, then has the new dialog fight each one on screen; a losing new
 * dialog waits, and a beaten dialog on screen waits only if it is hidden rather than cancelled.
 * The manager registers itself as each dialog's dismiss listener. onDismiss then drops the
 * dismissed dialog and sends the waiting dialog with the highest priority through the same show
 * path.
 */
package com.norvarel.qukan.pop;

import android.app.Activity;

import com.norvarel.framework.core.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 弹窗优先级管理：每个 Activity 上的弹窗分为显示中和等待中（竞争落败或被隐藏）两组。
 * 弹窗消失后，等待中 getPriority 最高的弹窗重新参与显示。
 */
public class DialogManager implements DialogConstraintImp.OnDismissListener {

    private static final String TAG = "DialogManager";
    private static final DialogManager INSTANCE = new DialogManager();

    /**
     * Keyed by Activity. removeDialog and onDismiss drop a Page whose two lists are both empty.
     */
    private final Map<Activity, Page> pages = new HashMap<>();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * 在 activity 上显示弹窗：页面不允许时不显示；与每个显示中的弹窗竞争，
     * 2: 胜出（对方已被隐藏或取消），1: 对方胜出，自己等待，3: 共存
     */
    public static void showDialog(Activity activity, DialogConstraintImp dialog) {
        INSTANCE.show(activity, dialog);
    }

    private void show(Activity activity, DialogConstraintImp dialog) {
        if (!dialog.checkCanShow(new QKPageConfig.TargetView(activity))) {
            Logger.d(TAG, "page refuses " + dialog.getClass().getSimpleName());
            return;
        }
        // Drops any earlier entry for this dialog on every page, so a dialog shown again, or
        // brought back from waiting by onDismiss, sits in one list only. This may also remove a
        // now-empty Page for this activity, which is why the lookup comes after it.
        removeDialog(dialog);
        dialog.addOnDismissListener(this);
        Page page = pages.get(activity);
        if (page == null) {
            page = new Page();
            pages.put(activity, page);
        }
        // Iterates over a copy because a win removes the other dialog from page.showing inside the
        // loop. A loss returns at once, so the later dialogs are never fought; a result of 3
        // leaves both on screen.
        for (DialogConstraintImp other : new ArrayList<>(page.showing)) {
            int result = dialog.fightOther(other);
            if (result == 1) {
                page.waiting.add(dialog);
                return;
            }
            // 胜出时对方已被隐藏（等待重新显示）或取消（不再管理）
            if (result == 2) {
                page.showing.remove(other);
                if (other.isHide()) {
                    page.waiting.add(other);
                }
            }
        }
        // 先记录再显示：showReal 换成重建的弹窗时会把这个移除
        page.showing.add(dialog);
        dialog.showReal(activity);
    }

    /**
     * 不再管理这个弹窗
     */
    public void removeDialog(DialogConstraintImp dialog) {
        Iterator<Page> it = pages.values().iterator();
        while (it.hasNext()) {
            Page page = it.next();
            page.showing.remove(dialog);
            page.waiting.remove(dialog);
            if (page.showing.isEmpty() && page.waiting.isEmpty()) {
                it.remove();
            }
        }
    }

    @Override
    public void onDismiss(Activity activity, DialogConstraintImp dialog) {
        Page page = pages.get(activity);
        if (page == null || !page.showing.remove(dialog)) {
            // 等待中的弹窗消失：不再管理，屏幕上没有弹窗离开，不重新显示其他弹窗
            removeDialog(dialog);
            return;
        }
        // Picks the waiting dialog with the highest getPriority. Only a strictly greater value
        // replaces the pick, so on a tie the earliest added wins: priorities 5, 9, 9 pick the
        // first 9.
        DialogConstraintImp next = null;
        for (DialogConstraintImp waiting : page.waiting) {
            if (next == null || waiting.getPriority() > next.getPriority()) {
                next = waiting;
            }
        }
        if (next != null) {
            // show first removes next from the waiting list through removeDialog, then fights it
            // against the dialogs still on screen, so it may go back to waiting.
            show(activity, next);
        } else if (page.showing.isEmpty()) {
            // With nothing waiting and nothing on screen, the Page is dropped and the map no
            // longer holds this Activity.
            pages.remove(activity);
        }
    }

    private static class Page {
        final List<DialogConstraintImp> showing = new ArrayList<>();
        final List<DialogConstraintImp> waiting = new ArrayList<>();
    }
}
