package app.core;

// The gene that owns a ByteArrayIntGene value
abstract class ByteArrayIntConfig extends Gene {
}
