/*
 * Holds one mutable string; the constructor stores the given reference.
 */
package app.model;

public class TextValue {
    public String text;
    public TextValue(String text){
        this.text =  text;
    }
}
