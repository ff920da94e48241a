/*
 * Shows a list of LanguageModel rows in a RecyclerView. Each row shows a name, a local name, a
 * radio icon and a background that follow the model's active flag, plus a flag image chosen by
 * language code. Tapping a row calls setCheck, which makes that code the only active item, and
 * then reports the code through ILanguageItem. The selection is held only in the models' active
 * flags, so the list itself is the state that all rows share.
 */
package com.torreza.flashalert.torch.light.led.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ui.interfaces.ILanguageItem;
import com.torreza.flashalert.torch.light.led.ui.model.LanguageModel;

import java.util.List;

public class LanguageStartAdapter extends RecyclerView.Adapter<LanguageStartAdapter.LanguageViewHolder> {
    /**
     * The caller's list is stored by reference, so setCheck changes the active flags on the
     * caller's own LanguageModel objects.
     */
    private List<LanguageModel> languageModelList;
    private ILanguageItem iLanguageItem;
    /**
     * Used only as the Glide context for loading flag images in onBindViewHolder.
     */
    private Context context;

    public LanguageStartAdapter(List<LanguageModel> list, ILanguageItem iLanguageItem, Context context) {
        this.languageModelList = list;
        this.iLanguageItem = iLanguageItem;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks to bind a position.
        if (this.languageModelList != null) {
            return this.languageModelList.size();
        }
        return 0;
    }


    /**
     * Marks the item with the given code as active and clears every other item. If no code
     * matches, no item is active. Each item's code must be non-null, because equals is called on
     * it.
     */
    public  void setCheck(String code) {
        for (LanguageModel languageModel : this.languageModelList) {
          if (languageModel.getCode().equals(code))
               languageModel.setActive(true);
            else languageModel.setActive(false);
       }
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull LanguageViewHolder languageViewHolder, int position) {
        LanguageModel languageModel = this.languageModelList.get(position);
        // A null entry returns before any view is set.
        if (languageModel == null) {
            return;
        }
        languageViewHolder.tvLang.setText(languageModel.getName());
        languageViewHolder.tvLocalName.setText(languageModel.getLocalName());
        // The active flag chooses the matching pair of radio icon and row background, and both are
        // set on every bind.
        if (languageModel.getActive()) {
            languageViewHolder.imgActive.setImageResource(R.drawable.ic_radio_selected);
            languageViewHolder.itemView.setBackgroundResource(R.drawable.bg_item_lang_selected);
        } else {
            languageViewHolder.imgActive.setImageResource(R.drawable.ic_radio_non_select);
            languageViewHolder.itemView.setBackgroundResource(R.drawable.bg_item_language);
        }
        String code = languageModel.getCode();
        // A code outside these eight cases loads nothing, so icLang keeps whatever image the
        // reused holder last showed.
        switch (code) {
            case "en":
                Glide.with(this.context).asBitmap().load(R.drawable.ic_flag_english).into(languageViewHolder.icLang);
                break;
            case "fr":
                Glide.with(this.context).asBitmap().load(R.drawable.ic_flag_french).into(languageViewHolder.icLang);
                break;
            case "pt":
                Glide.with(this.context).asBitmap().load(R.drawable.ic_flag_por).into(languageViewHolder.icLang);
                break;
            case "in":
                Glide.with(this.context).asBitmap().load(R.drawable.ic_flag_indo).into(languageViewHolder.icLang);
                break;
            case "de":
                Glide.with(this.context).asBitmap().load(R.drawable.ic_flag_ger).into(languageViewHolder.icLang);
                break;
            case "ar":
                Glide.with(this.context).asBitmap().load(R.drawable.ic_flag_arabic).into(languageViewHolder.icLang);
                break;
            case "es":
                Glide.with(this.context).asBitmap().load(R.drawable.ic_flag_esp).into(languageViewHolder.icLang);
                break;
            case "hi":
                Glide.with(this.context).asBitmap().load(R.drawable.ic_flag_hindi).into(languageViewHolder.icLang);
                break;
        }
        // The listener captures this row's model rather than its position, so a tap reports this
        // row's code even after the list is redrawn. setCheck runs before the callback, so the
        // flags already mark the new choice when onClickItemLanguage is called.
        languageViewHolder.layoutItem.setOnClickListener(view -> {
            setCheck(languageModel.getCode());
            iLanguageItem.onClickItemLanguage(languageModel.getCode());
            notifyDataSetChanged();
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout's own layout params apply.
        return new LanguageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_language, viewGroup, false));
    }

    /**
     * Looks up the five row views once for each inflated row, so each bind only sets values on
     * views it already holds.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icLang;
        private final ImageView imgActive;
        private final View layoutItem;
        private final TextView tvLang;
        private final TextView tvLocalName;

        public LanguageViewHolder(@NonNull View view) {
            super(view);
            this.icLang = view.findViewById(R.id.img_language);
            this.tvLang = view.findViewById(R.id.tv_language);
            this.imgActive = view.findViewById(R.id.img_active);
            this.layoutItem = view.findViewById(R.id.view_item_language);
            this.tvLocalName = view.findViewById(R.id.tv_local_name);
        }
    }
}
