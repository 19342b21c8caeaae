/*
 * Holds one ItemList row as public fields, with the row's ad footer merged into the description.
 */
package app.model;

public class Item {
    public int Id;
    public String Title;
    public String Description;
    public String Image;
    public boolean ShowImage;

    public Item(int id, String title, String description, String image, boolean showImage, String adsFooter)
    {
        this.Id = id;
        this.Title = title;
        // Plain string concatenation, so a null footer appends the text null.
        this.Description = description + adsFooter;
        this.Image = image;
        this.ShowImage = showImage;
    }
}
