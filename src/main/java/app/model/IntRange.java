/*
 * Mutable holder of two int bounds; the no-argument constructor leaves both zero.
 */
package app.model;

public class IntRange {
    public int start;
    public int end;

    public  IntRange(){}

    public  IntRange(int start, int end,String text){
        this.start = start;
        this.end =  end;
    }
}
