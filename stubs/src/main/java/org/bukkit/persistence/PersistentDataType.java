// Stand-in for the Bukkit API, to build and run the plugin here; not shipped in the jar.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {

    PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;
    PersistentDataType<Double, Double> DOUBLE = () -> Double.class;

    Class<Z> getComplexType();
}
