package tigase.d.a.a.g.b.k;

// Stands in for the fork's MUC role enum (obfuscated tigase.d.a.a.g.b.k.b_2).
public enum b_2 {
    temp
}
