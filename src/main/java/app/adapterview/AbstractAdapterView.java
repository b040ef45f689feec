package app.adapterview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Adapter-backed ViewGroup: children come only from the adapter, so every direct add or remove of
 * a child view throws.
 */
public abstract class AbstractAdapterView<T extends Adapter> extends ViewGroup {
    /**
     * Empty means no adapter or zero items. The requested focus flags stay stored in the fields,
     * so focus comes back once data arrives.
     */
    public void updateEmptyStatus() {
        T adapter = getAdapter();
        boolean isEmpty = adapter == null || adapter.getCount() == 0;

        // Only focusable while there is data to show.
        super.setFocusableInTouchMode(!(isEmpty) && this.focusableInTouchMode);
        super.setFocusable(!(isEmpty) && focusable);

        if (this.emptyView != null) {
            // The empty view follows adapter.isEmpty(), while focus above follows getCount().
            setEmptyViewVisible(adapter == null || adapter.isEmpty());
        }
    }

    /**
     * @return Whether or not to allow animating of this View; requires at least one item.
     */
    @Override
    public boolean canAnimate() {
        // Also requires itemCount > 0, so an empty view never animates.
        return super.canAnimate() && this.itemCount > 0;
    }

    /**
     * Restores only this view's own state, not the state of its children.
     */
    @Override
    public void dispatchRestoreInstanceState(SparseArray<Parcelable> sparseArray) {
        dispatchThawSelfOnly(sparseArray);
    }

    /**
     * Saves only this view's own state, not the state of its children.
     */
    @Override
    public void dispatchSaveInstanceState(SparseArray<Parcelable> sparseArray) {
        dispatchFreezeSelfOnly(sparseArray);
    }

    /**
     * A negative selected position means nothing is selected and gives onNothingSelected.
     * Otherwise the item id is read from the adapter at that position.
     */
    public final void fireOnItemSelected() {
        if (this.onItemSelectedListener == null) {
            return;
        }

        int pos = getSelectedItemPosition();
        if (pos >= 0) {
            View v = getSelectedView();
            onItemSelectedListener.onItemSelected(this, v, pos, getAdapter().getItemId(pos));
        } else {
            onItemSelectedListener.onNothingSelected(this);
        }
    }

    public abstract View getSelectedView();

    /**
     * Does nothing when neither position nor id changed since the last report. During layout, or
     * with deferNotify set, the report is posted so the listener sees the finished layout.
     */
    public void notifySelectionChanged() {
        if (this.nextSelectedPosition == this.lastSelectedPosition && this.nextSelectedItemId == this.lastSelectedItemId) {
            return;
        }
        if (this.onItemSelectedListener != null) {
            if (this.inLayout || this.deferNotify) {
                if (this.selectionPoster == null) {
                    this.selectionPoster = new SelectionPoster();
                }
                // The poster keeps reposting itself while dataChanged is set, so the listener
                // fires only after data has settled.
                this.selectionPoster.post(this.selectionPoster);
            } else {
                fireOnItemSelected();
            }
        }
        // Updated even with no listener or a deferred report, so the next call compares against
        // this selection.
        this.lastSelectedPosition = this.nextSelectedPosition;
        this.lastSelectedItemId = this.nextSelectedItemId;
    }

    /**
     * Returns false and plays no click sound when no item click listener is set.
     */
    public boolean performItemClick(View view, int position, long id) {
        if (this.onItemClickListener == null) {
            return false;
        }
        playSoundEffect(SoundEffectConstants.CLICK);
        this.onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    public final OnItemSelectedListener getOnItemSelectedListener() {
        return this.onItemSelectedListener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return this.onItemLongClickListener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Setting an item long-click listener also makes the view long-clickable.
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        this.onItemLongClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Always throws; clicks here are per item.
        throw new RuntimeException("Don't call setOnClickListener for an AdapterView. " +
                                           "You probably want setOnItemClickListener instead");
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Records size only; children are placed elsewhere. rememberSyncState reads these values,
        // so they lag by one layout.
        this.viewHeight = getHeight();
        this.viewWidth = getWidth();
    }

    /**
     * Stores an anchor used to restore scroll after a data change, and only when children exist.
     * The anchor is the pending selection when there is one, otherwise the first visible child.
     */
    public void rememberSyncState() {
        if (getChildCount() > 0) {
            View child;
            this.needSync = true;
            if (vertical) {
                this.viewportSize = this.viewHeight;
            } else {
                this.viewportSize = this.viewWidth;
            }
            if (this.nextSelectedPosition >= 0) {
                // Child index is adapter position minus firstPosition, e.g. position 12 with
                // firstPosition 10 gives child 2.
                child = getChildAt(this.nextSelectedPosition - this.firstPosition);
                this.anchorItemId = this.selectedItemId;
                this.anchorPosition = this.selectedPosition;
                // If no such child exists, childOffset keeps its previous value.
                if (child != null) {
                    if (vertical) {
                        this.childOffset = child.getTop();
                    } else {
                        this.childOffset = child.getLeft();
                    }
                }
                this.anchorMode = ANCHOR_FROM_CURRENT_SELECTION;
                return;
            }

            child = getChildAt(0);
            T adapter = getAdapter();
            // A firstPosition outside the adapter's range stores id -1 instead of reading the
            // adapter.
            if (this.firstPosition < 0 || this.firstPosition >= adapter.getCount()) {
                this.anchorItemId = -1;
            } else {
                this.anchorItemId = adapter.getItemId(this.firstPosition);
            }
            this.anchorPosition = this.firstPosition;

            if (child != null) {
                if (vertical) {
                    this.childOffset = child.getTop();
                } else {
                    this.childOffset = child.getLeft();
                }
            }
            this.anchorMode = ANCHOR_FROM_FIRST_VISIBLE;
        }
    }

    public int adjustPosition(int position, boolean next) {
        // Returns the position unchanged.
        return position;
    }

    /**
     * Writes the next* fields. Id is Long.MIN_VALUE when there is no adapter or the position is
     * negative.
     */
    public void setNextSelectedPositionInt(int position) {
        this.nextSelectedPosition = position;
        T adapter = getAdapter();
        this.nextSelectedItemId = (adapter == null || position < 0) ? Long.MIN_VALUE : adapter.getItemId(position);
    }

    /**
     * Sets the selection to the given position but does not update the
     * underlying data set or notify selection listeners.
     */
    public void setSelectedPositionInt(int position) {
        // Writes the selected* fields.
        this.selectedPosition = position;
        T adapter = getAdapter();
        if (adapter != null && position >= 0) {
            this.selectedItemId = adapter.getItemId(position);
        } else {
            this.selectedItemId = Long.MIN_VALUE;
        }
        // While a sync is pending from the selection, the anchor follows the new selection. A
        // negative position leaves the anchor as it was.
        if (this.needSync) {
            if (this.anchorMode == ANCHOR_FROM_CURRENT_SELECTION) {
                if (position >= 0) {
                    this.anchorPosition = this.selectedPosition;
                    this.anchorItemId = this.selectedItemId;
                }
            }
        }
    }

    /**
     * @return The position within the adapter's data set of the currently selected item.
     * @see #getFirstVisiblePosition()
     */
    @ViewDebug.CapturedViewProperty
    public int getSelectedItemPosition() {
        return this.selectedPosition;
    }

    @ViewDebug.CapturedViewProperty
    public long getSelectedItemId() {
        return this.selectedItemId;
    }

    public Object getSelectedItem() {
        T adapter = getAdapter();
        int selection = getSelectedItemPosition();
        // Null when there is no adapter, no items, or no selection.
        return (adapter == null || adapter.getCount() <= 0 || selection < 0) ? null : adapter.getItem(selection);
    }

    /**
     * @return The number of items owned by the Adapter associated with this AdapterView. (This is the number of data items, which may be larger than the number of visible views.)  */
    @ViewDebug.CapturedViewProperty
    public int getCount() {
        return this.itemCount;
    }

    public void setIsVertical(boolean isVertical) {
        vertical = isVertical;
    }

    /**
     * @return The position within the adapter's data set of the first item displayed on screen.
     * @see #getSelectedItemPosition()
     */
    public int getFirstVisiblePosition() {
        return this.firstPosition;
    }

    /**
     * @return The position within the adapter's data set of the last item displayed on screen.
     */
    public int getLastVisiblePosition() {
        // firstPosition plus child count minus 1, e.g. first 5 with 3 children gives 7. With no
        // children the result is firstPosition - 1.
        return (getChildCount() + this.firstPosition) - 1;
    }

    /**
     * Children come from the adapter, so this and the other add and remove overloads always throw.
     */
    @Override
    public void removeAllViews() {
        throw new UnsupportedOperationException("removeAllViews() is not supported in AdapterView");
    }

    @Override
    public void removeViewAt(int index) {
        throw new UnsupportedOperationException("removeViewAt(int) is not supported in AdapterView");
    }

    @Override
    public void removeView(View child) {
        throw new UnsupportedOperationException("removeView(View) is not supported in AdapterView");
    }

    @Override
    public void addView(View child) {
        throw new UnsupportedOperationException("addView(View) is not supported in AdapterView");
    }

    @Override
    public void addView(View child, int index) {
        throw new UnsupportedOperationException("addView(View, int) is not supported in AdapterView");
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("addView(View, LayoutParams) is not supported in AdapterView");
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("addView(View, int, LayoutParams) is not supported in AdapterView");
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        T adapter = getAdapter();
        // Visibility is applied at once from the current adapter.
        setEmptyViewVisible(adapter == null || adapter.isEmpty());
    }

    public final void setEmptyViewVisible(boolean visible) {
        // Showing the empty view hides this view (GONE). With no empty view, this view stays
        // visible.
        if (visible) {
            if (this.emptyView != null) {
                this.emptyView.setVisibility(View.VISIBLE);
                setVisibility(View.GONE);
            } else {
                // If the caller just removed our empty view, make sure the list view is visible
                setVisibility(View.VISIBLE);
            }

            // Lay out again after a data change
            if (this.dataChanged) {
                // Lays out again after a data change, using the current bounds.
                onLayout(false, getLeft(), getTop(), getRight(), getBottom());
            }
        } else {
            if (this.emptyView != null) this.emptyView.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        }
    }

    public View getEmptyView() {
        return this.emptyView;
    }

    @Override
    public void setFocusable(boolean focusable) {
        T adapter = getAdapter();
        boolean isEmpty = adapter == null || adapter.getCount() == 0;

        // Stores the request. Turning focus off also clears touch-mode focus, and the effective
        // value needs data.
        this.focusable = focusable;
        if (!focusable) {
            this.focusableInTouchMode = false;
        }
        super.setFocusable(focusable && !(isEmpty));
    }

    @Override
    public void setFocusableInTouchMode(boolean focusable) {
        T adapter = getAdapter();
        boolean isEmpty = adapter == null || adapter.getCount() == 0;

        this.focusableInTouchMode = focusable;
        // Touch-mode focusable implies focusable.
        if (focusable) {
            this.focusable = true;
        }
        super.setFocusableInTouchMode(focusable && !(isEmpty));
    }

    /**
     * Moves every current child by offset pixels without a layout pass.
     */
    public void offsetChildrenVertically(int offset) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).offsetTopAndBottom(offset);
        }
    }

    public void offsetChildrenHorizontally(int offset) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).offsetLeftAndRight(offset);
        }
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract void setSelection(int position);

    // The item count of the data set for this adapter
    @ViewDebug.ExportedProperty
    public int itemCount;

    // The item count before the last data change
    public int oldItemCount;

    // If a data change has occurred
    public boolean dataChanged;

    // The position within the adapter's data set of the first item displayed on screen
    @ViewDebug.ExportedProperty
    public int firstPosition = 0;

    // The offset in pixels from the top of the AdapterView to the top of the view to select during the next layout.
    public int childOffset;

    // Item id of the anchor used to restore the position after a data change
    public long anchorItemId = Long.MIN_VALUE;

    // Used with {@link #anchorItemId} in order to make sure that we have the correct item
    public int anchorPosition;

    // Selection anchor is the currently selected view
    private static final int ANCHOR_FROM_CURRENT_SELECTION = 0;

    // Selection anchor is currently the top-most shown view
    private static final int ANCHOR_FROM_FIRST_VISIBLE = 1;

    // Whether the anchor is the current selection or the first visible view
    public int anchorMode;

    // The view's height or width, depending on orientation, when the sync state was remembered
    public long viewportSize;

    // Whether we need to sync up with this list's state.
    public boolean needSync = false;

    // Whether this adapter view is currently in a layout operation or not
    public boolean inLayout = false;

    // The currently selected item's position
    @ViewDebug.ExportedProperty
    public int selectedPosition = -1;

    // The currently selected item's id
    public long selectedItemId = Long.MIN_VALUE;

    // The position that is in the process of being selected.
    @ViewDebug.ExportedProperty
    public int nextSelectedPosition = -1;

    // The item id of the item that is in the process of being selected.
    public long nextSelectedItemId = Long.MIN_VALUE;

    // The last position reported to the selection listener.
    public int lastSelectedPosition = -1;

    // The last item id reported to the selection listener.
    public long lastSelectedItemId = Long.MIN_VALUE;

    // Orientation
    // True is vertical , false is horizontal
    public boolean vertical = true;

    // The view's height during the last layout operation.
    public int viewHeight;

    // The view's width during the last layout operation.
    public int viewWidth;

    // Should the selection be notified at the end of the current layout pass?
    public boolean deferNotify = false;

    // If not null, this view is displayed when there is nothing to...display.
    public View emptyView;

    // Whether this AdapterView is focusable in touch mode.
    public boolean focusableInTouchMode;

    // Whether this AdapterView is focusable.
    public boolean focusable;

    // The context this view was created with
    public Context context = null;

    // Interface definition for a callback to be invoked when an item in this view has been clicked.
    public interface OnItemClickListener {
        void onItemClick(AbstractAdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Context-menu info carrying the target view.
     */
    public static class ContextInfo implements ContextMenu.ContextMenuInfo {
        public View targetView;


        public ContextInfo(View targetView, int position, long id) {
            // Only the view is kept; position and id are not stored.
            this.targetView = targetView;
        }
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(AbstractAdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AbstractAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AbstractAdapterView<?> parent);
    }

    public class AdapterDataObserver extends DataSetObserver {

        // If the data set has stable ids, this state is used to restore the view
        // once the data comes back after being invalidated.
        public Parcelable savedState = null;

        /**
         * oldItemCount is captured before itemCount is overwritten. Saved state is restored only
         * with stable ids, a saved state, and a change from zero items to some. Otherwise the
         * current position is anchored.
         */
        public void onChanged() {
            dataChanged = true;
            oldItemCount = itemCount;
            itemCount = getAdapter().getCount();

            if (getAdapter().hasStableIds() && savedState != null && oldItemCount == 0 && itemCount > 0) {
                restoreState(AbstractAdapterView.this, savedState);
                // Cleared so the saved state applies only once.
                savedState = null;
            } else {
                rememberSyncState();
            }

            updateEmptyStatus();

            requestLayout();
        }

        public void onInvalidated() {
            // With stable ids, state is saved before the selection fields are cleared, so it still
            // holds the old selection.
            dataChanged = true;
            if (getAdapter().hasStableIds()) {
                savedState = saveState(AbstractAdapterView.this);
            }

            oldItemCount = itemCount;
            itemCount = 0;
            nextSelectedPosition = -1;
            nextSelectedItemId = Long.MIN_VALUE;
            selectedPosition = -1;
            selectedItemId = Long.MIN_VALUE;
            needSync = false;

            // With the selection cleared, this reports nothing selected unless position and id
            // were already cleared.
            notifySelectionChanged();
            updateEmptyStatus();

            requestLayout();
        }
    }

    /**
     * The Handler attaches to the looper of the thread that creates it.
     */
    public class SelectionPoster extends Handler implements Runnable {
        public SelectionPoster() {
        }

        public void run() {
            if (dataChanged) {
                post(this);
            } else {
                fireOnItemSelected();
            }
        }
    }

    public AbstractAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for later use by subclasses.
        this.context = context;
    }

    public AbstractAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Restores through the view's own onRestoreInstanceState.
     */
    public static void restoreState(AbstractAdapterView view, Parcelable savedState) {
        view.onRestoreInstanceState(savedState);
    }

    /**
     * Returns the view's own onSaveInstanceState result.
     */
    public static Parcelable saveState(AbstractAdapterView view) {
        return view.onSaveInstanceState();
    }

    // Callback invoked when an item in this view has been clicked.
    public OnItemClickListener onItemClickListener;

    // Interface definition for a callback to be invoked when an item in this AdapterView has been selected.
    public OnItemSelectedListener onItemSelectedListener;

    // Interface definition for a callback to be invoked when an item in this view has been clicked and held.
    public OnItemLongClickListener onItemLongClickListener;

    // Helper for {@link #fireOnItemSelected}.
    public SelectionPoster selectionPoster;
}
