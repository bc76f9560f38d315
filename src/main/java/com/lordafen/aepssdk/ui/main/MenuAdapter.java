/*
 * Renders MainMenu entries as RecyclerView rows with an icon and a label, and passes the tapped
 * entry's name to a MenuClickListener. Each icon is found at bind time by looking up the entry's
 * drawable string as a drawable resource name in the app's own package. Entries therefore refer to
 * images by name rather than by resource id.
 */
package com.lordafen.aepssdk.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordafen.aepssdk.R;
import com.lordafen.aepssdk.data.MainMenu;

import java.util.List;

public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public final List<MainMenu> menus;
    public final MenuClickListener listener;
    /**
     * Used only during binding, to resolve drawable names and to read the package name.
     */
    public final Context context;

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView menuImage;
        public TextView menuName;

        public MenuViewHolder(View view) {
            super(view);
            this.menuImage = view.findViewById(R.id.menuImage);
            this.menuName = view.findViewById(R.id.menuName);
        }

        public final ImageView getMenuImage() {
            return this.menuImage;
        }

        public final TextView getMenuName() {
            return this.menuName;
        }
    }

    public MenuAdapter(Context context, List<MainMenu> menus, MenuClickListener listener) {
        this.context = context;
        this.menus = menus;
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_layout, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MainMenu menu = menus.get(position);
        // getIdentifier returns 0 when no drawable has that name, and setImageResource(0) then
        // leaves the row with no image instead of throwing.
        int drawableResId = context.getResources().getIdentifier(menu.getDrawable(), "drawable", context.getPackageName());
        holder.getMenuImage().setImageResource(drawableResId);
        holder.getMenuName().setText(menu.getName());
        holder.itemView.setOnClickListener(view -> {
            // The listener receives the display name, not a position or object, so callers must
            // match on the exact name string.
            listener.onMenuSelected(menu.getName());
        });
    }

    public interface MenuClickListener {
        void onMenuSelected(String menuName);
    }
}
