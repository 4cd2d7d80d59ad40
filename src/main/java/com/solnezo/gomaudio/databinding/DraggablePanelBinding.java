/*
 * Binds the draggable_panel layout, whose root is a DraggableView holding two FrameLayouts. The
 * inflate overloads create the tree and call bind. bind resolves both frames by ID and takes the
 * root as the draggable view. If either frame is absent, it throws naming the first ID not found.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.pedrovgs.DraggableView;
import com.solnezo.gomaudio.R;

/**
 * DraggablePanel component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#draggable_panel}.
 *
 * @see R.layout#draggable_panel
 */
public final class DraggablePanelBinding implements ViewBinding {
	@NonNull private final DraggableView rootView;

	@NonNull public final FrameLayout dragView;

	/**
	 * Same object as the private rootView, exposed as a public field alongside getRoot.
	 */
	@NonNull public final DraggableView draggableView;

	@NonNull public final FrameLayout secondView;

	private DraggablePanelBinding(
      @NonNull DraggableView rootView,
      @NonNull FrameLayout dragView,
      @NonNull DraggableView draggableView,
      @NonNull FrameLayout secondView) {
		this.rootView = rootView;
		this.dragView = dragView;
		this.draggableView = draggableView;
		this.secondView = secondView;
	}

	@Override
	@NonNull
	public DraggableView getRoot() {
		return rootView;
	}

	@NonNull
	public static DraggablePanelBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DraggablePanelBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		// Inflated detached so bind receives the DraggableView root rather than the parent.
		View root = inflater.inflate(R.layout.draggable_panel, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DraggablePanelBinding bind(@NonNull View rootView) {
		int id;
		// If drag_view is absent, id is R.id.drag_view and the second frame is never searched.
		missingId: {
			id = R.id.drag_view;
			FrameLayout dragView = ViewBindings.findChildViewById(rootView, id);
			if (dragView == null) {
				break missingId;
			}

			// The root view itself is the draggable view.
			DraggableView draggableView = (DraggableView) rootView;

			id = R.id.second_view;
			FrameLayout secondView = ViewBindings.findChildViewById(rootView, id);
			if (secondView == null) {
				break missingId;
			}

			// Both arguments are the root; the earlier cast already ensured it is a DraggableView,
			// so this one cannot fail.
			return new DraggablePanelBinding((DraggableView) rootView, dragView, draggableView,
					secondView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
