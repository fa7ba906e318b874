/*
 * Plain field holder for a category item: title, three int images, two color strings.
 */
package com.ralsavan.womenfitness.model;

public class ModelMultiListData {
    public String title;
    public int bgImage;
    public int subImage;
    public int btnBgImage;
    public String color1;
    public String color2;
    public int main_cat_id;
}
