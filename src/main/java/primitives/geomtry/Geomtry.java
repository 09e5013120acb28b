/*
 * Static plane-geometry and drawing helpers, with angles in radians. getTriPoint intersects the
 * circle of radius AB around A with the circle of radius AD around C by solving a quadratic
 * through squareFormula. getTriPointEx then picks one of the two solutions by closeness to
 * reference points.
 */
package primitives.geomtry;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

public final class Geomtry {

	private  static final int ANCHOR_SIZE=3;
	private  static final int JOINT_SIZE=3;

	private Geomtry() {} 

	public static double distance(Coordinate p1, Coordinate p2) {
    	return Math.sqrt( (p1.x-p2.x)*(p1.x-p2.x) + (p1.y-p2.y)*(p1.y-p2.y) );
    }

 
    public static double[] squareFormula(double a,double b, double c) throws ArithmeticException {
    	double[] x = new double[2];
    
    	if (a==0) {
    		x[0] = -c/b; x[1] = -c/b; 
         } else {
            	double d = b*b - 4*a*c;
            	// The negated test also rejects a NaN discriminant. Example: a=1, b=-3, c=2 gives
            	// d=1 and roots 2 and 1.
            	if (!(d>=0)) 
                	throw new ArithmeticException("No solution");
            	else {
                	double s = Math.sqrt(d);
                	x[0] = (-b+s)/(2*a); x[1] = (-b-s)/(2*a);
            	}
            }
    	return x;
    }
 
    
    public static Coordinate getPointByVector(Coordinate p1,double length, double angle) {
    	return new Coordinate( p1.x + Math.cos(angle)*length,
            p1.y + Math.sin(angle)*length);  
    }
    
    
    public static Coordinate findPointOnPolygon(Coordinate p1,Coordinate p2, Polygon bord) {
       return findPointOnPolygon(p1,getAngle(p1,p2),bord);
    }
    
    public static Coordinate findPointOnPolygon(Coordinate p1,double angle, Polygon bord) {
    
	        // p3 is a copy, so the caller's p1 is not moved. p3 is the inside end of the
	        // bisection, and p4, one pixel beyond the distance to the polygon's first vertex, is
	        // the outside end.
	        Coordinate p3 = new Coordinate(p1.x,p1.y);	    
    	    
            double maxLen = distance(p1,new Coordinate(bord.xpoints[0],bord.ypoints[0]))+1;
            
            Coordinate p4 = new Coordinate( p1.x + Math.cos(angle)*maxLen,
                p1.y + Math.sin(angle)*maxLen);
    
            Coordinate p5=p4;
            
            boolean end =false;
            
            // bisect between the inside point and the outside point until they are close enough
            while (!end) {
        
                // The flag is set before the last halving, so one more bisection runs after the
                // ends come within 1.45, and that last midpoint is returned.
                if (distance(p3,p4)<1.45 ) end = true;
                            
                p5 = getMidPoint(p3,p4,0.5);          
           
                if (bord.contains(p5.toPoint())) 
                    { p3.move(p5.x,p5.y);}
                else { p4.move(p5.x,p5.y);}
                };
            return p5;
        }


    public static Coordinate getMidPoint(Coordinate p1,Coordinate p2,double alpha) {
    	// alpha weights p1: 1 gives p1, 0 gives p2, and 0.2 gives a point one fifth of the way
    	// from p2 to p1.
    	return new Coordinate(	alpha*p1.x + (1.0-alpha)*p2.x ,
                          alpha*p1.y + (1.0-alpha)*p2.y  );
    }

    public static Coordinate[] getTriPoint(Coordinate A, double AB, Coordinate C, double AD  ) throws ArithmeticException {
    	
        boolean movej = false;
    	// The general formula divides by C.y-A.y, so a horizontal pair is handled here. Identical
    	// centers return a single point twice; otherwise A is shifted in y by 0.00004 and shifted
    	// back before the normal return.
    	if (Math.abs(A.y-C.y) < 1e-6)  {
            if ( (A.x-C.x)  == 0 ) 
                {Coordinate[] y = new Coordinate[2];
                    if (Math.abs(AB-AD) < 1.1)
                        y[0]= new Coordinate(A.x + Math.cos(0)*AB,
           	                            A.y + Math.sin(0)*AB);  
                    else 
                        y[0]= new Coordinate(A.x ,A.y);
                    y[1] = y[0];
                    return y;
                    }		    
                movej = true;
                A.translate(0,0.00004);
            };


      	Coordinate xx = new Coordinate(0,0);	
    	Coordinate yy = new Coordinate(C.x - A.x, C.y - A.y);
    	// With A moved to the origin, subtracting the two circle equations gives the line y = p -
    	// kx, and substituting it into x² + y² = AB² gives the quadratic below. Example: A=(0,0),
    	// C=(0,10), AB=AD=10 gives p=5, k=0 and intersections (±8.66, 5).
    	double p = yy.y/2 + ( (AB-AD)*(AB+AD) + yy.x*yy.x ) / (2*yy.y)   ;
    	double k = yy.x/yy.y;
   
        
   
    	double x[] = squareFormula(k*k + 1, -2*p*k, (p-AB)*(AB+p)) ;
    	double y[] = { p-k*x[0] , p-k*x[1] };

    	xx.move( x[0]+ A.x , y[0] + A.y );
        yy.move( x[1]+ A.x , y[1] + A.y );
        
        Coordinate[] z = {  xx , yy  }; 
     
        if (movej) A.translate(0,- 0.00004);
        
    	return z;
    }


    public static  Coordinate getTriPointEx(Coordinate A, double AB, Coordinate C, double AD,
                            Coordinate B,Coordinate D) throws ArithmeticException {
                            
        Coordinate[] z = getTriPoint(A,AB,C,AD);
            
        // With no B, z[0] is returned. Otherwise a solution wins only when it is over 15 units
        // nearer B, e.g. distances 40 and 20 give 20-40=-20 and so z[1]. Failing that, D decides
        // with ties going to z[1], and with no D z[0] is returned.
        if (B!=null) {
            double dist1 = distance(z[0],B);
            double dist2 = distance(z[1],B);
            if (dist2-dist1 < -15.) {
                return z[1];
            } else if (dist1-dist2 < -15.) {
                return z[0];
                } else if (D==null) {
                        return z[0];
                } else {   
                       double dist3 = distance(z[0],D);
                       double dist4 = distance(z[1],D);
                       if (  dist4 <= dist3 )
                            return z[1];
                        else 
                            return z[0];  
                        }
               }
               else 
                  return z[0];
                };
             

    public static double getAngle(Coordinate A, Coordinate B) {
    	// Results fall in (-π/2, 3π/2): atan covers the right half-plane and π is added for the
    	// left. For example, A=(0,0), B=(-1,-1) gives π/4+π = 5π/4, and equal points give π.
    	if (A.y!=B.y ) {
            if ( A.x < B.x  )
                return Math.atan((B.y-A.y)/(B.x-A.x));
    	    else if (A.x>B.x)
                    return Math.atan((B.y-A.y)/(B.x-A.x)) + Math.PI;
    	         else
                    if (A.y < B.y) return Math.PI/2; else return Math.PI*3/2;
        } else
            if ( A.x < B.x  )
                return 0;
    	    else
                return Math.PI;};

    public static double toRadian(double grad) {
        return (Math.PI*grad)/180; }; 

    public static double toAngle(double radian) {
        return (radian*180)/Math.PI; }; 
        
    public static double getStandartAngle(double angle) {
        return modulo(angle,(Math.PI*2)); };   
    
     public static double modulo(double angle, double dif) {
        // Adding dif after % keeps negative inputs in [0, dif), so -π/2 with dif 2π gives 3π/2.
        return ((angle % dif) +dif ) % dif; }; 
    
    public static void drawJoint(Graphics g, Point t) {
        g.fillOval(t.x - JOINT_SIZE,t.y - JOINT_SIZE,JOINT_SIZE*2,JOINT_SIZE*2); };

    public static void drawAnchor(Graphics g, Point t) {
        g.drawLine(t.x - ANCHOR_SIZE,t.y - ANCHOR_SIZE,
            t.x + ANCHOR_SIZE,t.y + ANCHOR_SIZE);
        g.drawLine(t.x + ANCHOR_SIZE,t.y - ANCHOR_SIZE,
            t.x - ANCHOR_SIZE,t.y + ANCHOR_SIZE);
        };
    
   public static Coordinate polarToCartes(Coordinate polar) {
        // Reads polar.x as the radius and polar.y as the angle.
        return new Coordinate(polar.x*Math.cos(polar.y),
        polar.x*Math.sin(polar.y));
        };
    

};
