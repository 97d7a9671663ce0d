// Replacement of the maker's library (served by no registry), written from the project's callers: navigation click callback.
package com.fenrenix.library.ui.widget;

/**
 * Only the click callback is used by the project.
 */
public class LibraryNavigation {

    public interface OnNavigationClickListener {
        void onNavigationItemClick(int row, int col);
    }
}
