// Stand-in for the consent form library's form error.
package p2;

public class e_2 {
    e_2() {
    }
}
