package app.core;

// The gene that owns a IntArrayByteGene value
abstract class IntArrayByteConfig extends Gene {
}
