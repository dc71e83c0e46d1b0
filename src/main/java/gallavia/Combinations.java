/*
 * Counts the ways to choose 6 items from n, dividing the product n·(n-1)·…·(n-5) by 6! = 720; for
 * n = 49 that is 10068347520 / 720 = 13983816.
 */
package gallavia;

public class Combinations
 {
    protected static long choose6(int n)
 {
    long r=0, x=0, y=0;
    x = fallingFactorial6(n);
    y = factorial( 6 );
    r = x/y;
    return r;
 }

 /**
  * Multiplies 1 through n into a long, so 6 gives 720; n of 0 or less skips the loop and returns
  * 1.
  */
 private static long factorial( int n )
 {
    int i;
    long r = 1;

    for ( i = 1; i <= n; i++ )
        r *= i;
    return r;
 }

 /**
  * Multiplies the six factors in pairs, and each pair is computed in int before it is widened into
  * the long; an n from 0 to 5 makes one factor zero, so the whole product is 0.
  */
 private static long fallingFactorial6( int n )
 {
    long f;
    f = (n  )*(n-1);
    f *= (n-2)*(n-3);
    f *= (n-4)*(n-5);
    return f;
 }



}
