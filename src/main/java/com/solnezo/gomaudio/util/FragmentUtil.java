package com.solnezo.gomaudio.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtil {
    /**
     * 프레그먼트를 교체한다.
     * @param fm    FragmentActivity의 FragmentManager or 하위 프레그먼트의 ChildFragmentmanager
     * @param layoutID  Fragment를 넣어줄 VIew의 ID
     * @param fg        추가할 Fragment
     * @param addBackStack  addBackStack처리되어 popFragement로 처리되고 싶은 경우 true, BackStack처리를 하지 않고 프레그먼트가 갱신만 되길 원하는 경우 false
     */
    public static void putFragment(FragmentManager fm, int layoutID, Fragment fg, boolean addBackStack) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(layoutID, fg);
        if (addBackStack) {
            ft.addToBackStack(null);
        }
        // The transaction commits even after the host's state is saved, and such a change can be
        // lost if that state is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 프레그먼트매니져에 맨 상위의 프레그먼트 1개만 제거(추가된 프레그먼트가 존재하는 경우에만)
     * @param fm
     */
    public static void popFragment(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            // Pops only the top entry, synchronously; nothing happens on an empty back stack.
            fm.popBackStackImmediate();
        }
    }

    /**
     * 해당 ID의 프레그먼트 위에 추가된 프레그먼트들을 제거(추가된 프레그먼트가 존재하는 경우에만)
     * @param fm
     */
    public static void popFragment(FragmentManager fm, int ID) {
        if (fm.getBackStackEntryCount() > 0) {
            // ID is a back-stack entry id. Flag 0 pops the entries above that entry and keeps the
            // entry itself.
            fm.popBackStackImmediate(ID, 0);
        }
    }

    /**
     * 해당 프레그먼트까지 모든 프레그먼트 제거
     * @param fm
     */
    public static void clearStack(FragmentManager fm, int ID) {
        if (fm.getBackStackEntryCount() > 0) {
            // POP_BACK_STACK_INCLUSIVE also pops the entry with this id.
            fm.popBackStackImmediate(ID, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * 모든 프레그먼트 제거
     * @param fm
     */
    public static void clearStackForce(FragmentManager fm) {
        // A null name with the inclusive flag pops every entry. There is no empty-stack check
        // here.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 현재 추가된 프레그먼트 개수 반환
     * @param fm
     */
    public static int getFragmentcount(FragmentManager fm) {
       // Counts back-stack entries, not added fragments. Replacements made without addToBackStack
       // are not counted.
       return fm.getBackStackEntryCount();
    }
}
