/*
 * Concrete binding for dialog_exit. It fills its base fields from a seven-slot array built by
 * ViewDataBinding.mapBindings, binds the included small shimmer layout from slot 2, and tags the
 * root with itself. No variables are bound, so dirtyFlags is the only state. The constructor's
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings is true only in between.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torreza.flashalert.torch.light.led.R;

public class DialogExitBindingImpl extends DialogExitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @Nullable
    private final LayoutNativeShimerSmallBinding boundView1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids here map to slots 3 to 6, while slots 0 to 2 come from the layout's binding tags.
        // Any new slot must stay below the array size 7 used by mapBindings.
        sViewsWithIds.put(R.id.content_rate, 3);
        sViewsWithIds.put(R.id.rl_native, 4);
        sViewsWithIds.put(R.id.btn_yes, 5);
        sViewsWithIds.put(R.id.btn_no, 6);
    }

    /**
     * All bits set until the constructor's invalidateAll call replaces the value with 1.
     */
    private long dirtyFlags = -1;

    public DialogExitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogExitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 6 is btnNo, 5 btnYes, 3 contentRate, 1 frNativeAds and 4 rlNative,
        // in the base constructor's parameter order.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[6]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[4]
        );
        // Removes the binding tag that let mapBindings find frNativeAds.
        this.frNativeAds.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        // Binds the included layout only if its view was found; otherwise boundView1 is null.
        this.boundView1 = (bindings[2] != null) ? LayoutNativeShimerSmallBinding.bind((android.view.View) bindings[2]) : null;
        // Links this binding to root so a later lookup on the view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit, so hasPendingBindings turns true until the requested pass
            // runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate, so a pass only clears the dirty bit.
            this.dirtyFlags = 0;
        }
    }

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
	    // Accepts any id and discards the value, returning true.
	    return true;
	}
}
