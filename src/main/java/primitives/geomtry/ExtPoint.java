/*
 * Integer AWT Point that converts back to a double Coordinate.
 */
package primitives.geomtry;

import java.awt.Point;

public class ExtPoint extends Point {
    
    public ExtPoint(int x,int y) {
        super(x,y); };
    public Coordinate toCoordinate() {
        return new Coordinate(this); };
    };
