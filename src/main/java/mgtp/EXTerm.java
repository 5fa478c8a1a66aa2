package mgtp;

////////////////////////////////////////////////////////////////////////
// EXTerm class:
// All extensional terms instantiaed from this class.
// Only when user defined an arbitrary extensional term, this raw
// EXTerm class would be extended as each user's EXTerm class.
////////////////////////////////////////////////////////////////////////

public class EXTerm extends XTerm {}
