/*
 * Holds one category row as public id, name and image fields, all filled by the constructor.
 */
package app.model;

public class Category {
    public int Id;
    public String Name;
    public String Image;

    public Category(int id, String name, String image)
    {
        this.Id = id;
        this.Name = name;
        this.Image = image;
    }
}
