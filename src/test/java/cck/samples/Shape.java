package cck.samples;

/** An interface with abstract methods, for the tests. */
public interface Shape {
    double area();

    void scale(double factor) throws Exception;
}
