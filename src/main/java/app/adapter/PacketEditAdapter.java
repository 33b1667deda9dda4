/*
 * Keeps an editable list of PacketMsg goods lines (name, quantity, price, unit, specification,
 * brand, material, category, classification, safety flag). Text watchers, the checkbox and the
 * picker dialogs write every change straight into the bound PacketMsg, so the data list itself
 * holds the form state. The row at adapter position 0 is the add row: its operate button inserts a
 * new blank item at the head, and every other row's operate button deletes that row. mode chooses
 * between a computed value line and a currency picker and, in limit mode, caps the count.
 * setCurrencies and setCategories must be called before the matching dialogs open. setCurrencyRate
 * supplies the code and rate that refreshValuation uses.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.CurrencyType;
import com.albelio.shipbao.model.PacketCategory;
import com.albelio.shipbao.model.PacketMsg;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

public class PacketEditAdapter extends BaseRecyclerAdapter<PacketMsg> {
    private List<PacketCategory> categories;
    private List<CurrencyType> currencies;
    private ViewGroup parentView;//外部传入的父布局
    private String currencyCode = "";//报文币种
    /**
     * Starts at 0, so every safety value shows 0 until setCurrencyRate runs. That method maps a
     * rate of 0 to 1.
     */
    private float exchangeRate = 0;//汇率
    /**
     * 0 shows the value block. Any other value shows the currency picker instead. setLimitMode
     * sets 1, which also caps the list at three items. setFreeMode sets 2.
     */
    private int mode = 0;
    /**
     * Controls whether the material row is visible. It is applied at the end of every bind.
     */
    private boolean editMode;
    /**
     * Controls whether the specification and brand rows are visible.
     */
    private boolean showSpecification = false;

    public boolean isEditable() {
        return editMode;
    }


    /**
     * @param context               上下文
     * @param parentView            外部传入的父布局
     * @param packetMsgs            数据源
     * @param packetCategories      分类对象
     */
    public PacketEditAdapter(Context context, ViewGroup parentView, List<PacketMsg> packetMsgs, List<PacketCategory> packetCategories) {   //加同层布局名字，传来集合
        // currencies stays null until setCurrencies is called.
        super(context, R.layout.item_add_packetmsg, packetMsgs);
        this.parentView = parentView;
        this.categories = packetCategories;
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final PacketMsg item) {

        // These two rows are mutually exclusive: with mode 0 the value row is shown, otherwise the
        // currency row.
        holder.setVisible(R.id.ll_valus, mode == 0);
        holder.setVisible(R.id.rl_currency, mode != 0);
        if (mode != 0) {
            holder.setText(R.id.tv_currency, item.getCurrency())
                    .setOnClickListener(R.id.rl_currency, v -> { //币种
                        // Any exception while the dialog is built is caught, for instance when
                        // currencies has not been set yet, so the tap then has no effect.
                        try {
                            showCurrencyDialog(item, holder.getView(R.id.tv_currency));
                        }
                        catch (Exception e){

                        }
                    });
        }

        final EditText et_title = holder.getView(R.id.edit_name);
        final EditText et_num = holder.getView(R.id.edit_count);
        final EditText et_value = holder.getView(R.id.edit_value);
        final TextView tv_unit = holder.getView(R.id.tv_unit);
        final TextView tv_valus = holder.getView(R.id.tv_valus);
        final TextView tv_safety_valus = holder.getView(R.id.tv_safety_valus);
        TextView tv_category = holder.getView(R.id.tv_category);
        TextView tv_classification = holder.getView(R.id.tv_classification);
        final EditText et_specification = holder.getView(R.id.edit_specification);
        final EditText et_brand = holder.getView(R.id.edit_brand);
        final EditText et_material = holder.getView(R.id.edit_material);
        // This checkbox stores the item's safety flag as "1" or "0".
        final AppCompatCheckBox cb_is_safety = holder.getView(R.id.cb_buy);//是否过保单选框

        //定义这些为了清除 老的监听
        TextWatcher oldTitleWatcher = (TextWatcher) et_title.getTag();
        // Rows are recycled, and each EditText keeps its current watcher in its tag. Detach the
        // watchers, and the checkbox listener below, before setText and setChecked run. Otherwise
        // listeners bound to the previous item would copy this item's values into that item.
        if (oldTitleWatcher != null) {
            //存在,清除
            et_title.removeTextChangedListener(oldTitleWatcher);
        }
        TextWatcher oldNumWatcher = (TextWatcher) et_num.getTag();
        if (oldNumWatcher != null) {
            //存在,清除
            et_num.removeTextChangedListener(oldNumWatcher);
        }
        TextWatcher oldValWatcher = (TextWatcher) et_value.getTag();
        if (oldValWatcher != null) {
            //存在,清除
            et_value.removeTextChangedListener(oldValWatcher);
        }

        TextWatcher oldSpecificationWatcher = (TextWatcher) et_specification.getTag();
        if (oldSpecificationWatcher != null) {
            //存在,清除
            et_specification.removeTextChangedListener(oldSpecificationWatcher);
        }
        TextWatcher oldBrandWatcher = (TextWatcher) et_brand.getTag();
        if (oldBrandWatcher != null) {
            //存在,清除
            et_brand.removeTextChangedListener(oldBrandWatcher);
        }

        TextWatcher oldMaterialWatcher = (TextWatcher) et_material.getTag();
        if (oldMaterialWatcher != null) {
            // 存在,清除
            et_material.removeTextChangedListener(oldMaterialWatcher);
        }

        //清楚老的监听
        cb_is_safety.setOnCheckedChangeListener(null);

        //重新赋值
        et_title.setText(StringUtil.parseEmpty(item.getName()));
        et_num.setText(StringUtil.parseEmpty(item.getQty()));
        et_value.setText(StringUtil.parseEmpty(item.getPrice()));
        tv_unit.setText(StringUtil.parseEmpty(item.getUnit()));
        et_specification.setText(StringUtil.parseEmpty(item.getSpecification()));
        et_brand.setText(StringUtil.parseEmpty(item.getBrand()));
        et_material.setText(StringUtil.parseEmpty(item.getMaterial()));
        tv_category.setText(StringUtil.parseEmpty(item.getCategoryName()));
        tv_classification.setText(StringUtil.parseEmpty(item.getClassificationName()));
        // Only "1" checks the box. null or any other value leaves it unchecked.
        if ("1".equals(item.getSafety())) {
            holder.setChecked(R.id.cb_buy, true);
        } else {
            holder.setChecked(R.id.cb_buy, false);
        }

        // The shown number counts down. With 3 items, position 0 shows "3" and position 2 shows
        // "1", so the item inserted most recently at the head carries the highest number.
        holder.setText(R.id.tv_position, "" + (getItemCount() - holder.getAdapterPosition()));

        // The head row's operate button reads add, in the primary colour. Every other row's button
        // reads delete, in the like colour.
        if (holder.getAdapterPosition() == 0) {
            holder.setText(R.id.tv_operate, context.getString(R.string.add_goods))
                    .setTextColor(R.id.tv_operate, ConstanceUtil.APP_CONTEXT.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.setText(R.id.tv_operate, context.getString(R.string.delete))
                    .setTextColor(R.id.tv_operate, ConstanceUtil.APP_CONTEXT.getResources().getColor(R.color.like));
        }

        // The head row's operate button adds rather than deletes, so it gets its own delete
        // button. That button appears only when other items exist to take over the head position.
        if (holder.getAdapterPosition() == 0 && getItemCount() > 1) {
            holder.setVisible(R.id.tv_delete, true);
        } else {
            holder.setVisible(R.id.tv_delete, false);
        }

        // Paint flags are set on every bind. Setting them again on a recycled view has no further
        // effect.
        TextView tv=holder.getView(R.id.tv_safety_item);//TEXTView 添加下划线
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);//抗锯齿

        holder.setOnClickListener(R.id.tv_safety_item, v ->{ //保险查看详情
            showSafetyDetail(v);
        });
        holder.setOnClickListener(R.id.tv_delete, v -> { //删除报文一项
            deleteItem(holder,v);
        });

        holder.setOnClickListener(R.id.tv_operate, v -> { //添加或删除报文项
             onOperateClick(holder,v);  //先判断点击的0 1 再添加删除子项
        });

        holder.setOnClickListener(R.id.rl_unit, v -> { //计量单位
            showUnitPicker(item,tv_unit,v) ;
        });

        holder.setOnClickListener(R.id.ll_category, v -> { //选择类别
            showCategoryPicker(item,tv_category,tv_classification,v);
        });

        holder.setOnClickListener(R.id.ll_classification, v -> { //选择类目
            showClassificationPicker(item, tv_classification,v);
     });

        //是否保险
        cb_is_safety.setOnCheckedChangeListener((compoundButton, isChecked) -> {
              onSafetyChecked(item,compoundButton, isChecked);
        });

        //货品名称
        TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setName(s.toString());
            }
        };

        //货品数量
        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Quantity is stored as the raw text. The totals are then recomputed from both
                // fields, so a change in either one refreshes the value line.
                item.setQty(s.toString());
                refreshValuation(tv_valus,tv_safety_valus,et_num,et_value);
            }
        };

        /****货品价值 */
        TextWatcher valWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Price is also stored as raw text. Parsing happens only in refreshValuation.
                item.setPrice(s.toString());
                refreshValuation(tv_valus,tv_safety_valus,et_num,et_value);
            }
        };

        //材质
        TextWatcher materialWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setMaterial(s.toString());
            }
        };

        //货品规格
        TextWatcher specificationWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setSpecification(s.toString());
            }
        };

        //品牌
        TextWatcher brandWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setBrand(s.toString());
            }
        };



        //动态添加监听
        et_title.addTextChangedListener(titleWatcher);
        et_num.addTextChangedListener(numWatcher);
        et_value.addTextChangedListener(valWatcher);
        et_material.addTextChangedListener(materialWatcher);
        et_specification.addTextChangedListener(specificationWatcher);
        et_brand.addTextChangedListener(brandWatcher);

        //动态添加节点  取代老的监听节点
        et_title.setTag(titleWatcher);//add text change listener  (货品名称)
        et_num.setTag(numWatcher);//(货品数量)
        et_value.setTag(valWatcher);//(货品价值)
        et_material.setTag(materialWatcher);
        et_specification.setTag(specificationWatcher);
        et_brand.setTag(brandWatcher);
        // No watcher fired while the fields were being filled, so the totals are computed once
        // here for the newly bound values.
        refreshValuation(tv_valus, tv_safety_valus,et_num,et_value);

        holder.setVisible(R.id.rl_material,editMode)
                .setVisible(R.id.rl_specification, showSpecification)
                .setVisible(R.id.rl_brand, showSpecification);
    }

    /***
     * 是否保险
     */
    private static void onSafetyChecked(PacketMsg item, CompoundButton compoundButton, boolean isChecked) {
        // Stored as the strings "1" and "0", the same values convert tests when it sets the
        // checkbox.
        if (isChecked)
            item.setSafety("1");
        else item.setSafety("0");
    }


    /**
     * 保险，查看详情
     */
    private void showSafetyDetail(View v) {
        // Replaces every "HKD" in the detail text with the configured currency before showing it
        // in a dialog that has a single dismiss button.
        String safetyItemDetail = context.getString(R.string.safety_item_detail).replace("HKD", StringUtil.parseEmpty(ConstanceUtil.CURRENCY));
        (new AlertDialog.Builder(context)).setTitle(R.string.safety_item_desc).setMessage(safetyItemDetail)
                .setPositiveButton(R.string.i_know, null).show();
    }

    /**
     * 删除报文项
     */
    private void deleteItem(RecyclerViewHolder holder, View v) {
        // The position is read at click time. A full refresh follows because every remaining row's
        // number and head-row role may change.
        getData().remove(holder.getAdapterPosition());
        this.notifyDataSetChanged();
    }

    /***
     * 是否 添加还是 删除 报文项
     */
    private void onOperateClick(RecyclerViewHolder holder, View v) {
        // In limit mode, adding is refused once the list holds 3 or more items. From 2 items one
        // more add reaches 3, and the next add only shows the toast.
        if (holder.getAdapterPosition() == 0) {
            if (mode == 1 && getItemCount() >=3) {
                Toast.makeText(context, R.string.manifest_count_limi, Toast.LENGTH_SHORT).show();
                return;
            }
            // The transition must begin before the data changes so the resulting layout change is
            // animated.
            TransitionManager.beginDelayedTransition(parentView, new AutoTransition());
            PacketMsg msg = new PacketMsg();
            // The new item starts with safety "0", which matches its unchecked box.
            msg.setSafety("0");
            // Inserting at index 0 makes the new blank item the add row. The former head moves to
            // position 1 and becomes deletable.
            getData().add(0, msg);
            notifyDataSetChanged();
        } else {
            getData().remove(holder.getAdapterPosition());
            notifyDataSetChanged();
        }
    }


    //选计量单位
    private void showUnitPicker(PacketMsg item, TextView tv_unit,View v) {
        showUnitDialog(item,tv_unit);
    }


    //选择类别
    private void showCategoryPicker(PacketMsg item, TextView tv_category,TextView tvClassification,View v) {
        showCategoryDialog(item,tv_category, tvClassification);
    }

    //选择类目
    private void showClassificationPicker(PacketMsg item, TextView tv_classification,View v){
        // Classifications are looked up by category, so a category must be chosen first.
        if (StringUtil.isEmpty(item.getCategoryName())) {
            Toast.makeText(context, "請先選擇類別", Toast.LENGTH_SHORT).show();
        } else {
            showClassificationDialog(item,tv_classification);
        }
    }


    private void onCategorySelected(PacketMsg item, TextView tv_category, String[] items, TextView tvClassification, DialogInterface dialog, int which) {
        // which indexes categories directly, because showCategoryDialog builds its labels in the
        // same order.
        item.setCategory(categories.get(which).getCategory().getKey());
        item.setCategoryName(categories.get(which).getCategory().getName());
        tv_category.setText(items[which]);
        //当选类型时  清除 条目值
        item.setClassification("");
        item.setClassificationName("");
        tvClassification.setText("");
    }

    private static void onClassificationSelected(PacketMsg item, List<PacketCategory.Classification> classification, TextView tv_classification, String[] items, DialogInterface dialog, int which) {
        // which indexes the filtered list built in showClassificationDialog, not the full
        // categories list.
        item.setClassification(classification.get(which).getKey());
        item.setClassificationName(classification.get(which).getName());
        tv_classification.setText(items[which]);
    }

    private void onCurrencySelected(PacketMsg item, TextView tv_currency, DialogInterface dialog, int which) {
        // The dialog labels follow currencies order. The row shows only the code, while the dialog
        // shows name and code.
        item.setCurrency(currencies.get(which).getCode());
        tv_currency.setText(currencies.get(which).getCode());
    }

    private static void onUnitSelected(PacketMsg item, String[] items, TextView tv_unit, DialogInterface dialog, int which) {
        // The unit is stored as the same display string picked from the goods_unit array.
        item.setUnit(items[which]);
        tv_unit.setText(items[which]);
    }

    /**
     * 对货物价值 保险价值 重新计算 赋值
     */
    private void refreshValuation(TextView tv_valus,TextView tv_safety_valus,EditText et_num,EditText et_value){
        // Both fields must be non-empty for parsing to happen. If parsing throws, value is set to
        // 0, so the total becomes 0 either way.
        float num = 0;
        float value = 0;

        if (!StringUtil.isEmpty(et_num.getText().toString()) && !StringUtil.isEmpty(et_value.getText().toString())) {
            try {
                num = Float.valueOf(et_num.getText().toString());
                value = Float.valueOf(et_value.getText().toString());
            } catch (Exception e) {
                value = 0;
            }
        }
        // The value is rounded to two decimals. For example, quantity 3 and price 1.999 give
        // 5.997, then 599.7 after ×100, which rounds to 600, so 6.0 is shown.
        float valusNum = Math.round(num * value * 100) / 100f;
        // The safety amount is the rounded total times the exchange rate times SAFETY_BASE,
        // rounded up to a whole number. Being a double, it displays with a ".0".
        double safetyValus=Math.ceil(exchangeRate * valusNum * ConstanceUtil.SAFETY_BASE);

        // currencyCode stays "" until setCurrencyRate is called, so the label then shows no
        // currency.
        tv_valus.setText(context.getString(R.string.goods_worth)  + currencyCode + " " + valusNum);
        tv_safety_valus.setText(ConstanceUtil.CURRENCY + " " + safetyValus);
    }


    /***
     * 选择物品 分类
     */
    private void showCategoryDialog (PacketMsg item, TextView tv_category, TextView tv_classification) {

        // Labels follow categories order, which onCategorySelected relies on when it indexes by
        // which.
        String[] items = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            items[i] = categories.get(i).getCategory().getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.select_type)
                .setItems(items, (dialog, which) -> {
                    onCategorySelected(item, tv_category, items, tv_classification, dialog, which);
                })
                .show();
    }

    private void showClassificationDialog(PacketMsg item, TextView tv_classification) {//类目选择
        List<PacketCategory.Classification> classification = new ArrayList<>();
        // Gathers the classifications of every category whose key equals the item's category. If
        // none matches, the dialog opens with no entries.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCategory().getKey().equals(item.getCategory())) {
                classification.addAll(categories.get(i).getClassification());
            }
        }
        String[] items = new String[classification.size()];
        for (int i = 0; i < classification.size(); i++) {
            items[i] = classification.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.select_category)
                .setItems(items, (dialog, which) -> {
                    onClassificationSelected(item, classification, tv_classification, items, dialog, which);
                })
                .show();
    }

    //选币种
    private void showCurrencyDialog(PacketMsg item, TextView tv_currency) {
        String[] currency = new String[currencies.size()];
        for (int i = 0; i < currencies.size(); i++) {
            // Each label is the currency name, three spaces, then its code.
            currency[i] = currencies.get(i).getName() + "   " + currencies.get(i).getCode();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.select_type)
                .setItems(currency, (dialog, which) -> {
                    onCurrencySelected(item, tv_currency, dialog, which);
                })
                .show();
    }


    //计量单位选择
    private void showUnitDialog(PacketMsg item,TextView tv_unit) {
        // The unit choices come from the goods_unit string array resource.
        final String[] units = context.getResources().getStringArray(R.array.goods_unit);

        new AlertDialog.Builder(context)
                .setTitle(R.string.select_unit)
                .setItems(units, (dialog,which)->{
                    onUnitSelected(item,units,tv_unit,dialog,which);
                })
                .show();
    }


    /**
     * A rate of 0 is replaced by 1, so safety values are not forced to 0. All rows are then
     * rebound with the new code and rate.
     */
    public void setCurrencyRate(String currencyCode, float rate) {
        this.currencyCode = currencyCode;
        if(rate==0)
        {
            this.exchangeRate = 1;
        }else{
            this.exchangeRate = rate;
        }
        notifyDataSetChanged();
    }


    /**
     * Must be called before any currency dialog opens in a mode other than 0.
     */
    public void setCurrencies(List<CurrencyType> currencies) {
        this.currencies = currencies;
    }

    /**
     * No refresh happens here, so the change shows on the next bind.
     */
    public void setShowSpecification(boolean showSpecification) {
        this.showSpecification = showSpecification;
    }

    /**
     * Like setFreeMode, this only sets the field. Rows change on the next refresh.
     */
    public void setLimitMode() {
        mode = 1;
    }

    public void setFreeMode() {
        mode = 2;
    }

    /**
     * Clears every item and leaves one blank PacketMsg, so switching this flag discards everything
     * entered. The new item's safety is not set, so its box shows unchecked.
     */
    public void setEditable(boolean editMode) {
        this.editMode = editMode;
        clear();
        add(0, new PacketMsg());
        notifyDataSetChanged();
    }

    /**
     * Replaces the list that the category and classification dialogs read.
     */
    public void setCategories(List<PacketCategory> categories) {
        this.categories = categories;
    }
}
