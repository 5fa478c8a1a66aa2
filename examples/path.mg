% Terms with arguments, matched through the term memory: UNSAT, 1 failed branch, 3 atoms.
true -> e(a, b).
true -> e(b, c).
e(X, Y), e(Y, Z) -> path(X, f(Z)).
path(a, f(c)) -> false.
