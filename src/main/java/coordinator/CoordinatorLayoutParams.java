/*
 * Holds the per-child settings a CoordinatorLayout reads: gravity, anchor id and anchor gravity,
 * keyline, inset and dodge edges, and an optional Behavior. The XML constructor reads these from
 * styled attributes. When a behavior class name is given, it resolves the name against the app or
 * widget package. It then looks up the class's (Context, AttributeSet) constructor through a
 * per-thread cache, builds the Behavior and calls onAttachedToLayoutParams on it. The other
 * constructors pass the source to the superclass and set every coordinator field to the same
 * defaults as the no-argument one.
 */
package coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;


import io.lifte.app.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int anchorGravity;
    /**
     * View.NO_ID means the child has no anchor.
     */
    public int anchorId;
    public View anchorView;
    public CoordinatorLayout.Behavior behavior;
    public boolean didAcceptNestedScrollNonTouch;
    public int insetEdge;
    public View dodgeView;
    public boolean hasBehaviorClass = false;
    /**
     * Final and allocated in every constructor, so it is never null.
     */
    public final Rect insetRect;
    public int gravity;
    /**
     * -1 is the value used when no keyline is set.
     */
    public int keyline;

    public int insetOffsetX;
    public int insetOffsetY;

    public boolean didAcceptNestedScrollTouch;
    public int dodgeInsetEdges;
    public boolean isAnchored;

    public CoordinatorLayoutParams() {
        // With no source, the child starts as WRAP_CONTENT in both dimensions.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = View.NO_ID;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    /**
     * Type 0 reads didAcceptNestedScrollTouch and type 1 reads didAcceptNestedScrollNonTouch.
     * Any other type returns false.
     */
    public final boolean isNestedScrollAccepted(int type) {
        if (type != 0) {
            return type != 1 ? false : this.didAcceptNestedScrollNonTouch;
        } else {
            return this.didAcceptNestedScrollTouch;
        }
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = View.NO_ID;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
        // The index passed to each getter below is a position in R.styleable.CoordinatorLayout_Layout, so it
        // must follow that array's order.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.CoordinatorLayout_Layout);
        this.gravity = array.getInteger(R.styleable.CoordinatorLayout_Layout_android_layout_gravity, 0);
        this.anchorId = array.getResourceId(R.styleable.CoordinatorLayout_Layout_layout_anchor, View.NO_ID);
        this.anchorGravity = array.getInteger(R.styleable.CoordinatorLayout_Layout_layout_anchorGravity, 0);
        this.keyline = array.getInteger(R.styleable.CoordinatorLayout_Layout_layout_keyline, -1);
        this.insetEdge = array.getInt(R.styleable.CoordinatorLayout_Layout_layout_insetEdge, 0);
        this.dodgeInsetEdges = array.getInt(R.styleable.CoordinatorLayout_Layout_layout_dodgeInsetEdges, 0);
        // This is true whenever the attribute is present, even if its value is empty.
        this.hasBehaviorClass = array.hasValue(R.styleable.CoordinatorLayout_Layout_layout_behavior);
        if (this.hasBehaviorClass) {
            String className = array.getString(R.styleable.CoordinatorLayout_Layout_layout_behavior);
            String packageName;
            Object parsed;
            ThreadLocal constructors;
            // An empty class name leaves behavior null while hasBehaviorClass stays true.
            if (TextUtils.isEmpty(className)) {
                parsed = null;
            } else {
                // Names starting with '.' are relative to the app package, bare names to the widget package
                if (className.startsWith(".")) {
                    packageName = context.getPackageName();
                    StringBuilder builder = new StringBuilder();
                    builder.append(packageName);
                    builder.append(className);
                    // Example: with app package a.b, the name .Foo becomes a.b.Foo.
                    className = builder.toString();
                } else if (className.indexOf('.') < 0) {
                    // A name with no dot, such as Foo, gets the widget package and a dot
                    // prepended, unless that package is empty. A name with a dot elsewhere, such
                    // as x.y.Foo, is used as given.
                    packageName = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(packageName)) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(packageName);
                        builder.append('.');
                        builder.append(className);
                        className = builder.toString();
                    }
                }
                try {
                    // Each thread keeps its own map from full class name to constructor, so
                    // reflection runs once per class per thread and the map needs no locking.
                    constructors = CoordinatorLayout.sConstructors;
                    Map cache = (Map)constructors.get();
                    if (cache == null) {
                        cache = new HashMap();
                        constructors.set(cache);
                    }

                    Constructor constructor = (Constructor)cache.get(className);
                    if (constructor == null) {
                        // Passing false loads the class without running its static initializers;
                        // they run later, on first construction.
                        Class behaviorClass = Class.forName(className, false, context.getClassLoader());
                        // getConstructor only finds a public constructor with exactly these
                        // parameter types, and it throws if there is none.
                        constructor = behaviorClass.getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        cache.put(className, constructor);
                    }

                    parsed = (CoordinatorLayout.Behavior)constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    StringBuilder message = new StringBuilder();
                    message.append("Could not inflate Behavior subclass ");
                    message.append(className);
                    throw new RuntimeException(message.toString(), e);
                }
            }

            this.behavior = (CoordinatorLayout.Behavior)parsed;
        }

        // Every attribute read happens before this, since the array must not be used after it is
        // recycled.
        array.recycle();
        CoordinatorLayout.Behavior attached = this.behavior;
        if (attached != null) {
            // This is called last, so the behavior sees every field already set from XML.
            attached.onAttachedToLayoutParams(this);
        }

    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = View.NO_ID;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = View.NO_ID;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }

    /**
     * Only what the MarginLayoutParams superclass copies is taken from the source. Gravity,
     * anchor, keyline, edges and behavior start at their defaults here.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams source) {
        super(source);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.keyline = -1;
        this.anchorId = View.NO_ID;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetRect = new Rect();
    }
}
