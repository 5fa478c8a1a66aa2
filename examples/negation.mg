/* -p(a) is the negation of p(a); a branch closes when both hold.
   With "all": SAT, 2 models, 0 failed branches, 4 atoms. */
true -> p(a) ; -p(a).
p(X) -> q(X).
-p(X) -> r(X).
q(X), r(X) -> false.
